package app.util2

import android.content.Context
import android.content.Intent

/** The launcher intent of an installed package, or null when it has none. */
object LaunchIntentHelper {
    fun getLaunchIntent(context: Context, packageName: String): Intent? =
        context.packageManager.getLaunchIntentForPackage(packageName)
}
