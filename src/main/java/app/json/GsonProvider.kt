package app.json

import com.google.gson.Gson

/** The app's Gson (JsonUtils.gson), under the names its callers use. */
object GsonProvider {
    @get:JvmName("gsonInstance")
    val gson: Gson
        get() = JsonUtils.gson()

    @JvmStatic
    fun gson(): Gson = JsonUtils.gson()

    @JvmStatic
    fun getGson(): Gson = JsonUtils.gson()

    @JvmStatic
    fun get(): Gson = JsonUtils.gson()
}
