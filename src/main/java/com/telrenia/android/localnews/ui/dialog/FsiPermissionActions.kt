package com.telrenia.android.localnews.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.util2.AnalyticsReporter
import app.util2.PermissionUtils

/*
 * The actions of FsiPermissionDialog's buttons, which it calls on its context. Each report carries
 * the dialog's stage ("FirstPopup" or "SecondPopup") under "location", as the dialog's other
 * FullScreen_Permission_* events carry theirs.
 */

/** actionOpen: the system's full-screen notice setting for this app. GUESS: no body in the tree. */
fun Context.controlPerm() {
    PermissionUtils.openFullScreenSettings(this)
}

/** GUESS: the event name follows its siblings FullScreen_Permission_Show/Skip/Opened. */
fun Context.reportClosePop(location: String) {
    AnalyticsReporter.reportEventWithParams("FullScreen_Permission_Close", "location", location)
}

/** GUESS: the event name follows its siblings FullScreen_Permission_Show/Skip/Opened. */
fun Context.reportGoSettingPop(location: String) {
    AnalyticsReporter.reportEventWithParams("FullScreen_Permission_GoSetting", "location", location)
}

/** GUESS: the event name follows its siblings FullScreen_Permission_Show/Skip/Opened. */
fun Context.reportSystemPop(location: String) {
    AnalyticsReporter.reportEventWithParams("FullScreen_Permission_SystemPop", "location", location)
}

/** btnCancel: the app's notification settings page. GUESS: no body in the tree. */
fun Context.goSettingPushNotice() {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching { startActivity(intent) }
}

/**
 * btnOk: the system's notification permission prompt, which the dialog stays open behind (Android
 * 13 and later; an activity context only). GUESS: no body in the tree.
 */
fun Context.openSystemPermissionDialog() {
    val activity = this as? Activity ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    }
}
