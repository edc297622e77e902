package com.telrenia.android.localnews.ui.home.weather

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.popup.MostCommentPop
import app.resource.StringRes
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.tapWhenShown
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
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
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer
import java.io.File

/**
 * The weather screen opened from the Local tab's weather, with notifications off: the most commented
 * news pop shown over it closes with its close, then its change city opens the city search for the
 * weather, its notification row opens the notification settings and its back closes it, each tapped
 * by a finger. With notifications on and full-screen alerts not allowed, the row asks for those.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherDetailTouchTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()
    private val notifications = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun close() {
        shadowOf(notifications).setNotificationsEnabled(true)
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun changeCityTheNotificationRowAndBackTakeAFinger() {
        // The pop shows once in a process (a flag of the process, which earlier tests may have set).
        MostCommentPop.isPopupShown = false
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        val local = tapBottomTab(main, R.id.navigation_local, MainLocalFragment::class.java)
        shadowOf(notifications).setNotificationsEnabled(false)
        waitOutTapGuard()
        tap(local.binding!!.contentLayout)
        val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        // What the app opened before the taps (the location guide, on the Local tab's first visit) is no tap's.
        while (shadowOf(screen).nextStartedActivity != null) Unit
        val pop = screen.popup!!
        assertTrue("the most commented news pop is not shown", waitUntil(15_000, advanceMs = 250) { pop.isShowing })
        // The pop covers the screen: a finger closes it first.
        tapWhenShown(pop.binding.actionClose)
        assertFalse(pop.isShowing)

        waitOutTapGuard()
        tap(screen.binding.changeCity)
        val search = nextStarted(screen)
        assertEquals(CitySearchActivity::class.java.name, search?.component?.className)
        assertEquals(CitySearchActivity.FROM_WEATHER, search!!.getIntExtra("INTENT_KEY_FROM", 0))

        waitOutTapGuard()
        tap(screen.binding.llNotification)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(screen)?.action)

        waitOutTapGuard()
        tap(screen.binding.actionBack)
        assertTrue("the weather screen stays open", waitUntil(5_000) { screen.isFinishing })
    }

    @Test
    fun theNotificationRowAsksForFullScreenAlertsOnceNotificationsAreOn() {
        // Notifications on and accepted in the app (its own flag), full-screen alerts not allowed.
        MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).denyPermissions(Manifest.permission.USE_FULL_SCREEN_INTENT)
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        val local = tapBottomTab(main, R.id.navigation_local, MainLocalFragment::class.java)
        waitOutTapGuard()
        tap(local.binding!!.contentLayout)
        val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        while (shadowOf(screen).nextStartedActivity != null) Unit
        assertEquals(screen.getString(StringRes.App_FSI_Turnonpop), screen.binding.tvNotification.text.toString())
        waitOutTapGuard()
        tap(screen.binding.llNotification)
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, nextStarted(screen)?.action)
    }
}
