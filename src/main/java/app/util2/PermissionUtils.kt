/*
 * Checks and opens permission-related system state. It covers a location check, a notification
 * check that also needs a flag stored in MMKV, detection of vendor auto-start or power settings
 * screens, and a launcher for the full-screen-intent settings page. That launcher falls back
 * through more general intents. Every probe and launch swallows exceptions and ends in false or in
 * doing nothing rather than throwing.
 */
package app.util2

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.tencent.mmkv.MMKV
import java.util.Locale

object PermissionUtils {

    fun hasCoarseLocationPermission(context: Application): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun openFullScreenSettings(context: Context) {
        // Set before any launch attempt, so it is raised even when every intent below fails.
        LocalNewsActivityLifecycle.skipPushOnStop = true
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
                .setData(Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Throwable) {
            // First fallback: the same action, with the package passed as an extra instead of as a
            // package URI.
            try {
                Intent().let {
                    it.action = Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT
                    it.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    context.startActivity(it)
                }
            } catch (e: Throwable) {
                e.message
                // Last resort is the app's notification settings page; its failure is ignored too,
                // so the call can end with nothing opened.
                try {
                    Intent().let {
                        it.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        it.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(it)
                    }
                } catch (e: Throwable) {
                    e.message
                }
            }

        }
    }

    /**
     * True as soon as any of four intents resolves to an activity: two by action and two by
     * explicit securitycenter component. If none resolves or a lookup throws, it checks the brand
     * and returns true when it contains vivo, oppo, huawei or honor, in any case.
     */
    fun hasAutoStartSettings(context: Application): Boolean {
        try {
            if (context.packageManager.resolveActivity(
                    Intent("miui.intent.action.OP_AUTO_START").addCategory(
                        Intent.CATEGORY_DEFAULT,
                    ),
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null
            ) return true
            if (context.packageManager.resolveActivity(
                    Intent().setComponent(
                        ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    ),
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null
            ) return true
            if (context.packageManager.resolveActivity(
                    Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(
                        Intent.CATEGORY_DEFAULT,
                    ),
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null
            ) return true
            if (context.packageManager.resolveActivity(
                    Intent().setComponent(
                        ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.powercenter.PowerSettings"
                        )
                    ),
                    PackageManager.MATCH_DEFAULT_ONLY
                ) != null
            ) return true
        } catch (ignore: Exception) {
        }
        return DeviceModelHelper.getBrand().trim().lowercase(Locale.getDefault())
            .let { it.contains("vivo") || it.contains("oppo") || it.contains("huawei") || it.contains("honor") }
    }

    /**
     * True only when the system reports notifications enabled and the stored
     * KEY_HAS_ACCEPT_PERMISSION flag is true. A missing flag or a read failure counts as false,
     * and the flag is not read while notifications are off.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val enabled = nm.areNotificationsEnabled()
        return (if (enabled) {
            try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (ex: Exception) {
                ex.toString()
                false
            }
        } else {
            false
        })
    }

}
