/*
 * Each test builds LoginActivity on an intent and taps a login button. Where a sign-in screen was
 * started for a result, the test feeds RESULT_CANCELED back to the activity, and it idles the main
 * looper so callbacks posted by the tap or the result run. setUp clears the saved auth key, so
 * each test can check that the key stays null after a cancelled login. Outcomes are read from the
 * activity's shadow: finishing state, result code and extras, and started activities. The guide
 * test reads its loading dialog fragments instead.
 */
package com.telrenia.android.localnews.ui.login

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.api.UserManager
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * Login from the Me tab (LoginActivity.createIntent): the sign-in stand-ins end cancelled, so a
 * Google sign-in comes back as a failed login and a Facebook one leaves the screen open; in the
 * new-user guide a cancelled Google sign-in closes the loading dialog and leaves the screen open.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun setUp() {
        // MMKV has to be initialized before defaultMMKV() is used on the next line.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("third_auth_key")
        NewsServer.shared()
    }

    private fun open(): LoginActivity {
        val intent = LoginActivity.createIntent(ApplicationProvider.getApplicationContext(), true)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCancelledGoogleSignInReturnsAFailedLogin() {
        val activity = open()
        tap(activity.binding.actionLoginGoogle)
        // Null if the tap started nothing for a result, which would fail at the next line.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.action)

        // A cancelled result carries no data intent.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        // The result code is OK even though sign-in was cancelled. The failure is carried by the
        // login type extra, which reads 0 when absent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("result_key_login_type", 0))
        assertNull(MMKV.defaultMMKV().decodeString("third_auth_key"))
    }

    @Test
    fun aCancelledFacebookLoginKeepsTheScreenOpen() {
        val activity = open()
        tap(activity.binding.actionLoginFacebook)
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        // No screen was started by the Facebook tap.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(MMKV.defaultMMKV().decodeString("third_auth_key"))
    }

    @Test
    fun aCancelledGoogleSignInInTheGuideClosesTheLoadingDialog() {
        // Built directly with the guide extra instead of through createIntent.
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .putExtra("new_user_guide_login", true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        tap(activity.binding.actionLoginGoogle)
        // Idled before reading the for-result intent, so work posted by the tap has run.
        ShadowLooper.idleMainLooper()
        val signIn = shadowOf(activity).nextStartedActivityForResult

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        // Any LoadingDialogFragment still showing fails the check. An empty fragment list passes.
        assertFalse("the loading dialog is closed", activity.supportFragmentManager.fragments
            .any { it is LoadingDialogFragment && it.isShowing() })
    }
}
