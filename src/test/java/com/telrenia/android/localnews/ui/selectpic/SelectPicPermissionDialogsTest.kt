package com.telrenia.android.localnews.ui.selectpic

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.LottieAnimBinding
import app.ui.binding.LottieCardBinding
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.dialog.ReadMediaImagesPermissionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The picture picker's permission dialogs (the post screen opens the picker through PickPicContract):
 * a gallery permission refused for good explains itself in ReadMediaImagesPermissionDialog, and a
 * camera permission refused for good in CameraPermissionDialog; each sends the user to the app's
 * settings page and closes.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPicPermissionDialogsTest {

    private var opened: ActivityController<SelectPicActivity>? = null

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
    }

    private fun openPicker(): SelectPicActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = SelectPicActivity.PickPicContract().createIntent(app, false to arrayListOf<Uri>())
        val controller = Robolectric.buildActivity(SelectPicActivity::class.java, intent).setup()
        opened = controller
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** The system's answer to the picker's last permission request: refused (and not to be asked again). */
    private fun refuse(activity: Activity, permission: String) {
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertOpensAppSettings(activity: Activity) {
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals(Uri.fromParts("package", activity.packageName, null), started.data)
    }

    @Test
    fun galleryRefused_dialogOpensTheAppsSettings_andClosingItLeavesThePicker() {
        val picker = openPicker()
        refuse(picker, Manifest.permission.READ_MEDIA_IMAGES)

        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<ReadMediaImagesPermissionDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        val binding = dialog.binding as LottieAnimBinding
        tap(binding.actionOpen)
        shadowOf(Looper.getMainLooper()).idle()
        assertOpensAppSettings(picker)
        assertFalse(picker.isFinishing)

        tap(binding.actionClose)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // Without the pictures there is nothing to pick: the picker closes with the dialog.
        assertTrue(picker.isFinishing)
    }

    @Test
    fun cameraRefused_dialogOpensTheAppsSettings_andClosesOnReturn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = openPicker()

        // The grid's camera cell.
        SelectPicActivity.openCamera(picker)
        shadowOf(Looper.getMainLooper()).idle()
        refuse(picker, Manifest.permission.CAMERA)

        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<CameraPermissionDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        val binding = dialog.binding as LottieCardBinding
        // action_open
        tap(binding.nameText)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals(Uri.fromParts("package", picker.packageName, null), settings.intent.data)

        // Back from the settings page, whatever was chosen there, the dialog closes; the picker stays.
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertFalse(picker.isFinishing)
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }
}
