/*
 * Subclass that lets Gson resolve the type MostCommentPop.Records.HasShowMostCommentNews.
 */
package app.popup

import com.google.gson.reflect.TypeToken

class NoticeTypeToken : TypeToken<MostCommentPop.Records.HasShowMostCommentNews>() {

}
