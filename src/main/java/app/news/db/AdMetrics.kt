package app.news.db

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Answers for a permission: whether it is held, and the settings screen that grants it. */
interface AdMetrics {
    fun getPermissionSettingsIntent(activity: Activity, str: String): Intent

    fun hasPermission(context: Context, str: String): Boolean
}
