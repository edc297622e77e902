package com.telrenia.android.localnews.ui.home

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.me.follow.FollowedMediaActivity
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.telrenia.android.localnews.waitUntil
import app.task.UserPointsUpdateJob
import com.telrenia.android.localnews.core.eventbus.NewLocalNewsEvent
import com.telrenia.android.localnews.network.rsp.UserPoints
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import viewmodel.events.EventViewModelProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import java.io.File

/** The app started on the sample data, with its Me bottom tab selected: the main screen and the tab's fragment. */
fun startOnMeTab(): Pair<MainActivity, MeFragment> {
    NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.binding.bottomBar.selectedItemId = R.id.navigation_me
    var me: MeFragment? = null
    waitUntil(10_000, advanceMs = 100) {
        me = activity.supportFragmentManager.findFragmentByTag(MeFragment::class.java.name) as MeFragment?
        me?.binding != null && me?.isResumed == true
    }
    // What the start opened before the tab was chosen is no tap's.
    while (shadowOf(activity).nextStartedActivity != null) Unit
    return activity to me!!
}

/**
 * The Me tab's header entries and its top news page's more, tapped from the app's start, open their screens;
 * its points row shows the points the last sign-in answered; a city search opened from it takes the app back to
 * the news tab; a new Local story badges the Local tab.
 */
@RunWith(RobolectricTestRunner::class)
class MeTabEntriesTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun theMeTabsEntriesOpenTheirScreens() {
        val (activity, me) = startOnMeTab()
        val binding = me.binding!!
        val opened = { view: View -> tap(view); nextStarted(activity) }

        assertEquals(AppSettingActivity::class.java.name, opened(binding.ivSetting)?.component?.className)
        assertEquals(ReadNewsActivity::class.java.name, opened(binding.layoutRead)?.component?.className)
        val followed = opened(binding.layoutFollow)
        assertEquals(FollowedMediaActivity::class.java.name, followed?.component?.className)
        assertEquals("Me", followed?.getStringExtra("intent_param_arg"))
        assertEquals(NoticeActivity::class.java.name, opened(binding.layoutNotice)?.component?.className)
        // The VIP card, its guide and the subscribe card open the VIP screen from the Me banner.
        for (vip in listOf(binding.cardVip, binding.vipGuide, binding.cardSub)) {
            val production = opened(vip)
            assertEquals(ProductionActivity::class.java.name, production?.component?.className)
        }
        // The top news page's more opens the hot news.
        var topNews: TopNewsFragment? = null
        waitUntil(10_000, advanceMs = 100) {
            topNews = me.childFragmentManager.fragments.filterIsInstance<TopNewsFragment>().firstOrNull()
            topNews?.binding?.tvMore?.isShown == true
        }
        assertEquals(HotNewsActivity::class.java.name, opened(topNews!!.binding!!.tvMore)?.component?.className)
        activity.finish()
    }

    @Test
    fun theMeTabShowsThePointsTheLastSignInAnswered() {
        // What a sign-in on the task screen keeps of its answer (SignInTaskCoroutine).
        UserPointsUpdateJob(UserPoints(12345L, 1L)).execute()
        val (activity, me) = startOnMeTab()
        val shown = { me.binding!!.prodNum.text.filter { it.isDigit() }.toString() }
        waitUntil(5_000) { shown() == "12345" }
        assertEquals("12345", shown())
        activity.finish()
    }

    @Test
    fun aCitySearchOpenedFromTheMeTabTakesTheAppBackToTheNewsTab() {
        val (activity, _) = startOnMeTab()
        Robolectric.buildActivity(CitySearchActivity::class.java,
            CitySearchActivity.CityNavigator.createIntent(activity, CitySearchActivity.FROM_MY)).setup()
        assertTrue(waitUntil(5_000) { activity.binding.bottomBar.selectedItemId == R.id.navigation_news })
        activity.finish()
    }

    @Test
    fun aNewLocalStoryBadgesTheLocalTab() {
        val (activity, _) = startOnMeTab()
        // What the Local list's load posts on a story it had not stored (LocalNewsLoader).
        EventViewModelProvider.getEventViewModel()?.post(false, NewLocalNewsEvent::class.java.name, NewLocalNewsEvent(0))
        assertTrue(waitUntil(5_000) { activity.binding.bottomBar.getBadge(R.id.navigation_local)?.isVisible == true })
        activity.finish()
    }
}
