package ads

import android.content.Context

/** The application context of any context. */
object ContextHelper {
    fun getAppContext(context: Context): Context = context.applicationContext ?: context
}
