package permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Permission helpers: names, the app's settings screen and whether an intent has a screen. */
object ListKt {
    @JvmStatic
    fun matches(permission: String, name: String): Boolean = permission == name

    @JvmStatic
    fun canResolve(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    @JvmStatic
    fun packageUri(context: Context): Uri = Uri.parse("package:" + context.packageName)

    @JvmStatic
    fun appSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context))
}
