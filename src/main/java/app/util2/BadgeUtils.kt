/*
 * Sets a launcher icon badge to a fixed count of 1 through several vendor-specific channels:
 * reflection on a notification, broadcasts, and content provider calls. Each update method returns
 * true when its request went out without an exception and false otherwise, and none of them checks
 * that a launcher accepted the badge. Most of them first resolve the launcher activity class
 * through getLauncherActivityName and give up early when it is null or empty. The methods share no
 * state, so a caller can try them in any order.
 */
package app.util2

import android.app.Application
import android.app.Notification
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

object BadgeUtils {
    /**
     * 获取应用程序启动Activity的名字
     * @param context Context
     * @return Launcher Activity名字
     */
    fun getLauncherActivityName(context: Application): String? {
        // Finds the activity that answers ACTION_MAIN with CATEGORY_LAUNCHER inside this package.
        // It tries MATCH_DEFAULT_ONLY first and falls back to flag 0 when that finds nothing. Any
        // Throwable is printed and leaves the result null.
        val manager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.setPackage(context.packageName)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        var info: ResolveInfo? = null
        try {
            info = manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (info == null) {
                info = manager.resolveActivity(intent, 0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // A null ResolveInfo or a missing activityInfo both give null.
        return info?.activityInfo?.name
    }

    /**
     * 小米Miui桌面角标
     */
    fun updateMiuiBadge(application: Application, notification: Notification?): Boolean {
        // The reflection path needs the MiuiNotification class, and if any step throws, the catch
        // sends a broadcast instead. With a null notification the object is built but not
        // attached, and true is still returned.
        try {
            val miuiNotificationClass = Class.forName("android.app.MiuiNotification")
            val miuiNotification = miuiNotificationClass.newInstance()
            val field = miuiNotification.javaClass.getDeclaredField("messageCount")
            field.isAccessible = true
            field.set(miuiNotification, 1) // 当前应用需要显示在桌面的数量
            if (notification != null) {
                val extraNotification = notification.javaClass.getField("extraNotification")
                extraNotification.isAccessible = true
                extraNotification.set(notification, miuiNotification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val localIntent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE")
                // The component extra is the package name, a slash and the launcher activity name,
                // e.g. com.example.app/com.example.app.MainActivity.
                localIntent.putExtra("android.intent.extra.update_application_component_name", application.packageName + "/" + getLauncherActivityName(application))
                localIntent.putExtra("android.intent.extra.update_application_message_text", "${1}") // 是要显示的数字
                application.sendBroadcast(localIntent)
            } catch (e: Throwable) {
                e.printStackTrace()

                // This is false only when both the reflection path and the broadcast fallback have
                // failed.
                return false
            }
        }

        return true
    }

    /**
     * 宏达电Htc桌面角标
     */
    fun updateHtcBadge(application: Application): Boolean {
        try {
            // Without a launch intent or component there is nothing to badge, and the method falls
            // through to false.
            val componentName = application.packageManager.getLaunchIntentForPackage(application.packageName)?.component
            if (componentName != null) {
                run {
                    val localIntent = Intent("com.htc.launcher.action.SET_NOTIFICATION")
                    // The first broadcast names the app by its component in short form, e.g.
                    // com.example.app/.MainActivity, and the second names it only by package.
                    localIntent.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString())
                    localIntent.putExtra("com.htc.launcher.extra.COUNT", 1)
                    application.sendBroadcast(localIntent)
                }

                run {
                    val localIntent = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
                    localIntent.putExtra("packagename", componentName.packageName)
                    localIntent.putExtra("count", 1)
                    application.sendBroadcast(localIntent)
                }

                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 华为Huawei桌面角标
     */
    fun updateHuaweiBadge(application: Application): Boolean {
        try {
            val className = getLauncherActivityName(application)
            // An empty or null class name returns false before any call is made.
            if (TextUtils.isEmpty(className)) {
                return false
            }

            val bundle = Bundle()
            bundle.putString("package", application.packageName)
            bundle.putString("class", className)
            bundle.putInt("badgenumber", 1)
            // The change_badge call carries the package, class and count in its extras bundle.
            // Only an Exception is caught, so an Error reaches the caller.
            application.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun updateBadgeCountBroadcast(application: Application): Boolean {
        try {
            val className = getLauncherActivityName(application)
            if (TextUtils.isEmpty(className)) {
                return false
            }

            val localIntent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            localIntent.putExtra("badge_count", 1) //Icon上显示的badgecount数字
            localIntent.putExtra("badge_count_package_name", application.packageName)
            localIntent.putExtra("badge_count_class_name", className)
            application.sendBroadcast(localIntent)

            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }

    fun updateSonyBadge(application: Application): Boolean {
        // Unlike in the other methods, this lookup sits outside the try block, because
        // getLauncherActivityName already catches its own failures.
        val className = getLauncherActivityName(application)
        if (TextUtils.isEmpty(className)) {
            return false
        }

        try {
            val contentValues = ContentValues()
            contentValues.put("badge_count", 1)
            contentValues.put("package_name", application.packageName)
            contentValues.put("activity_name", className)
            // The insert uses token 0 and a null cookie. If building or issuing it throws an
            // Exception, the code falls back to the broadcast below.
            SafeQueryHandler(application.contentResolver).startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), contentValues)
        } catch (e: Exception) {
            try {
                val localIntent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true)
                localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", className)
                // The message is the count as text, "1".
                localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", "${1}")
                localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", application.packageName)
                application.sendBroadcast(localIntent)
            } catch (e: Throwable) {
                e.printStackTrace()

                return false
            }
        }

        return true
    }

    fun updateNotificationNumBadge(application: Application): Boolean {
        try {
            val className = getLauncherActivityName(application)
            if (TextUtils.isEmpty(className)) {
                return false
            }

            // This has the same shape as the other broadcasts, with the count under
            // notificationNum. It returns false on an empty class name or any Throwable.
            val localIntent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            localIntent.putExtra("packageName", application.packageName) // 应用包名
            localIntent.putExtra("className", className) // 对应的 Activity 的名字
            localIntent.putExtra("notificationNum", 1) // 当前应用需要显示在桌面的数量
            application.sendBroadcast(localIntent)

            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return false
    }
}
