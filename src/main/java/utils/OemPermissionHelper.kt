package utils

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * The permission states and the vendor settings pages of the permission management screen.
 * brand is the vendor whose auto-start page was opened last, as the screen reports it.
 */
object OemPermissionHelper {
    var brand: String = ""

    /** Exact alarms need the user's grant from Android 12 on; before that they are always allowed. */
    fun canScheduleExactAlarms(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return alarmManager.canScheduleExactAlarms()
    }

    /** Full-screen notifications need the user's grant from Android 14 on. */
    fun canUseFullScreenIntent(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return true
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.canUseFullScreenIntent()
    }

    fun isLocationGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Location, notifications, exact alarms and full-screen notifications are all granted. */
    fun isAllPermissionGranted(context: Context): Boolean =
        isLocationGranted(context) &&
            NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            canScheduleExactAlarms(context) &&
            canUseFullScreenIntent(context)

    /** MIUI's auto-start management page. */
    fun miuiAutoStartIntent(): Intent =
        Intent().setComponent(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** vivo's background start-up management page. */
    fun vivoAutoStartIntent(context: Context): Intent =
        Intent().setComponent(
            ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
        ).putExtra("packagename", context.packageName)

    /** The system's details page of this app, where every vendor lets its permissions be changed. */
    fun settingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
}
