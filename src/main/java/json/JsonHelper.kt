package json

import com.google.gson.Gson

/** The app's one shared Gson, under each of the names its callers fetch it by. */
object JsonHelper {
    private val shared: Gson by lazy { Gson() }

    @JvmStatic fun get(): Gson = shared

    @JvmStatic fun getGson(): Gson = shared

    @JvmStatic fun getInstance(): Gson = shared

    @JvmStatic fun instance(): Gson = shared

    @JvmStatic fun getParser(): Gson = shared

    @JvmStatic fun parser(): Gson = shared
}
