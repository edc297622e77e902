package app.json

import app.util3.HashUtil
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON and sharing helpers. The Gson is the app's one (HashUtil.getGson).
 */
object JsonUtils {
    /** A failed share is logged and otherwise ignored. */
    @JvmStatic
    fun handleError(error: Throwable) {
        error.printStackTrace()
    }

    @JvmStatic
    fun gson(): Gson = HashUtil.getGson()

    @JvmStatic
    fun getGson(): Gson = gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson().toJson(value)

    /** Null for a null json; malformed json throws as Gson does. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson().fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? = gson().fromJson(json, type)
}
