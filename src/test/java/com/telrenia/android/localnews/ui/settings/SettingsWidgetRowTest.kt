package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import app.util2.lastDebounceTime
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.meltevan.MelteVanGuidActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start, Me → settings → the widgets row opens the widget screen as the task screen
 * does (the guide where the launcher can't pin widgets, the quick-add where it can).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsWidgetRowTest {

    @Test
    fun theWidgetsRowOpensTheWidgetScreen() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val (main, _) = startForYou()
        val me = tapBottomTab(main, R.id.navigation_me, MeFragment::class.java)
        while (shadowOf(main).nextStartedActivity != null) Unit
        waitUntil(5_000) { System.currentTimeMillis() - lastDebounceTime >= 300 }
        me.binding!!.ivSetting.performClick()
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, nextStarted(main)).setup().get()

        // Robolectric's launcher can't pin widgets: the row opens the guide, as the task screen does.
        settings.binding.menuWidget.performClick()
        val intent = nextStarted(settings)
        assertEquals(MelteVanGuidActivity::class.java.name, intent?.component?.className)
        assertEquals("Me", intent?.getStringExtra("EX_KEY_FROM"))
        val guide = Robolectric.buildActivity(MelteVanGuidActivity::class.java, intent).setup().get()
        assertFalse(guide.isFinishing)
        guide.finish()
        settings.finish()
        main.finish()
    }
}
