package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Keeps the application context (set once from NewsApplication.attachBaseContext) and finds the
 * Activity behind a view's context, unwrapping ContextWrappers; null when there is none.
 */
object ContextUtils {
    @JvmStatic
    var appContext: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @JvmStatic
    fun getActivity(context: Context?): Activity? = findActivity(context)

    @JvmStatic
    fun asActivity(context: Context?): Activity? = findActivity(context)
}
