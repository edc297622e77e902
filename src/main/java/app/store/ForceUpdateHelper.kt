package app.store

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils

/**
 * The server's "move to the new app" update: the update check stores the new app's package under
 * key_force_update_pkg and its start screen under key_splash_class_name. Once that package is
 * installed this app stops: it hands the user over to the new app instead of running itself.
 */
object ForceUpdateHelper {
    private const val KEY_PKG = "key_force_update_pkg"
    private const val KEY_SPLASH = "key_splash_class_name"

    private fun targetPackage(context: Context): String? {
        val pkg = try {
            MmkvStore.getMmkv().decodeString(KEY_PKG, "")
        } catch (e: Throwable) {
            ""
        }
        if (TextUtils.isEmpty(pkg) || pkg == context.packageName) return null
        return try {
            context.packageManager.getPackageInfo(pkg!!, 0)
            pkg
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    private fun targetIntent(context: Context, pkg: String): Intent? {
        val splash = try {
            MmkvStore.getMmkv().decodeString(KEY_SPLASH, "")
        } catch (e: Throwable) {
            ""
        }
        val intent = if (!TextUtils.isEmpty(splash)) {
            Intent().setComponent(ComponentName(pkg, splash!!))
        } else {
            context.packageManager.getLaunchIntentForPackage(pkg)
        }
        return intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** True when the new app is installed, so this one must not go on. */
    @JvmStatic
    fun isStopped(): Boolean {
        val context = app.util.ContextUtils.appContext ?: return false
        return targetPackage(context) != null
    }

    /** Opens the new app when it is installed; true when it was opened. */
    @JvmStatic
    fun launchForceUpdate(context: Context): Boolean {
        val pkg = targetPackage(context) ?: return false
        val intent = targetIntent(context, pkg) ?: return false
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** From a start screen: opens the new app and closes the screen; true when it did. */
    @JvmStatic
    fun relaunchTarget(activity: Activity): Boolean {
        if (!launchForceUpdate(activity)) return false
        activity.finish()
        return true
    }
}
