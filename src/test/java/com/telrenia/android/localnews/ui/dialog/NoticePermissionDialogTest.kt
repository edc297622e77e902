package com.telrenia.android.localnews.ui.dialog

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.DialogNoticePermissionBinding
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tapWhenShown
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The notifications dialog that a first launch's location guide and a detail opened from a link
 * show below Android 13 (NoticePermissionDialog), shown by its own showDialog over the main screen,
 * with the phone's notifications off (the permission granted, so only the settings can turn them
 * on, as below 13): its open and the second check's OK open the app's notification settings, its
 * close brings up the second check, whose cancel closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoticePermissionDialogTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var accepted = false
    private var shownOn: String? = null

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(notifications).setNotificationsEnabled(true)
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // What the dialog stores: the accept, and the day it was shown.
        MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", accepted)
        shownOn?.let { MMKV.defaultMMKV().encode("full_srreen_permission_guide_notice_show", it) }
            ?: MMKV.defaultMMKV().removeValueForKey("full_srreen_permission_guide_notice_show")
        LocalNewsActivityLifecycle.skipPushOnStop = false
    }

    /** Whether [main] opens the app's notification settings. */
    private fun opensSettings(main: Activity): Boolean {
        var opened = false
        return waitUntil(10_000, advanceMs = 100) {
            opened = opened || generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }
            opened
        }
    }

    @Test
    fun itsOpenOpensTheSettingsAndItsCloseThenCancelCloseIt() {
        MMKV.initialize(app)
        accepted = MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
        shownOn = MMKV.defaultMMKV().decodeString("full_srreen_permission_guide_notice_show")
        val main = startToMain(opened)
        shadowOf(notifications).setNotificationsEnabled(false)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val dialog = NoticePermissionDialog()
        dialog.showDialog(main.supportFragmentManager)
        assertTrue("the dialog is not shown", waitUntil(5_000, advanceMs = 100) { dialog.dialog?.isShowing == true && dialog.binding != null })
        val b = dialog.binding as DialogNoticePermissionBinding

        tapWhenShown(b.actionOpen)
        assertTrue("open opens no notification settings", opensSettings(main))
        tapWhenShown(b.actionClose)
        tapWhenShown(b.btnOk)
        assertTrue("the second check's OK opens no notification settings", opensSettings(main))
        Thread.sleep(500) // a view's clicks within half a second of its last are dropped (setDebouncedClickListener)
        tapWhenShown(b.actionClose)
        tapWhenShown(b.btnCancel)
        assertTrue("cancel leaves the dialog open", waitUntil(5_000) { !dialog.isAdded })
    }
}
