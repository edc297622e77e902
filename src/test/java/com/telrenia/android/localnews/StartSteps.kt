package com.telrenia.android.localnews

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.GuideLocationBinding
import app.ui.binding.GuideSubscriptionBinding
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * From the launcher activity to MainActivity, as the app starts: each started screen is opened with
 * the intent its predecessor sent; a first launch's location guide is refused, the subscription
 * guide skipped, each by a tap on a view shown with a size ([tap]). [opened] collects the screens
 * for the test to close; [onScreen] sees each one.
 */
fun startToMain(opened: MutableList<ActivityController<out Activity>>, onScreen: (Activity) -> Unit = {}): MainActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val passed = mutableListOf<String>()
    while (true) {
        val name = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val cls = runCatching { Class.forName(name) as Class<out Activity> }.getOrNull() ?: throw AssertionError("$name is not in the build")
        val activity = Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        onScreen(activity)
        passed += activity.javaClass.simpleName
        assertTrue("too many screens before MainActivity: $passed", passed.size < 8)
        if (activity is MainActivity) return activity
        if (activity is NewGuideLocationActivity && !activity.isFinishing) {
            // The new user's location guide asks for the location; refused, it goes on without a city.
            // (A guide [onScreen] answered already is left.)
            tap((activity.binding as GuideLocationBinding).actionOk)
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        if (activity is NewGuideSubscriptionActivity) {
            // The two plans' cards are shown with a size before the guide is skipped.
            val guide = activity.getBinding<GuideSubscriptionBinding>()
            assertTappable(guide.layoutWeeklyVip)
            assertTappable(guide.layoutYearlyVip)
            tap(guide.buttonSkip)
        }
        intent = nextStarted(activity) ?: throw AssertionError("${activity.javaClass.simpleName} opened no next screen; passed: $passed")
    }
}
