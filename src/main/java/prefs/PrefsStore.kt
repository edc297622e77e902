package prefs

import android.content.Context

/**
 * The ad SDK's own preferences ("AD-PREFERENCESNEW", the file CoreUtils.getStoredRevenue reads):
 * the stored ad revenue and the top-x level reached per user.
 */
object PrefsStore {
    private const val NAME = "AD-PREFERENCESNEW"

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        context.getSharedPreferences(NAME, 0).edit().putString(key, value).apply()
    }

    /** The stored number, -1 when none is stored. */
    @JvmStatic
    fun getInt(context: Context, key: String): Int =
        context.getSharedPreferences(NAME, 0).getInt(key, -1)

    @JvmStatic
    fun putInt(context: Context, value: Int, key: String) {
        context.getSharedPreferences(NAME, 0).edit().putInt(key, value).apply()
    }
}
