/*
 * Gson type token used to deserialize one stored popup show record.
 */
package app.popup

import com.google.gson.reflect.TypeToken

class HasShowMostCommentNewsTypeToken : TypeToken<MostCommentPop.Records.HasShowMostCommentNews>()
