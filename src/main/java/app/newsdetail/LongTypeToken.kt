/*
 * Gives Gson a TypeToken subclass that captures the Long type.
 */
package app.newsdetail

import com.google.gson.reflect.TypeToken

class LongTypeToken : TypeToken<Long>()
