package startup

import android.content.Context
import app.visibility.AppContextHolder

/** Hands the application context, from attachBaseContext on, to the process-wide holder. */
object ContextInstaller {
    fun install(context: Context) {
        AppContextHolder.instance.context = context
    }
}
