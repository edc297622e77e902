package com.telrenia.android.localnews.ui.news.hot

import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.ItemTitleBinding
import app.ui.binding.MotionCardBinding
import app.ui.binding.UpdateBinding
import app.news.hot.HotNewsViewModel
import com.telrenia.android.localnews.ui.dialog.BlockAdsDialogFragment
import com.telrenia.android.localnews.ui.dialog.GoogleReviewDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment
import com.telrenia.android.localnews.core.eventbus.GoogleReviewEvent
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.tapHomeTab
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import viewmodel.events.EventViewModelProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.NewsServer
import java.util.concurrent.TimeUnit

/**
 * The popups that the hot news screen (a BaseDialogActivity) queues when it is created and shows
 * one after another from onResume: the stored forced update (its button opens the store), the Play review a week after the rate
 * prompt was dismissed, the language hint, and the ad-free offer (held back while ads are skipped);
 * and, reached from the Home tab's top news, its retry when the server answers no news.
 */
@RunWith(RobolectricTestRunner::class)
class HotNewsStartupDialogsTest {

    private val mmkv get() = MMKV.defaultMMKV()

    // MMKV's stand-in keeps its stores for the JVM: the keys these tests set are cleared around each.
    private val keys = listOf(
        "mmkv_key_ad_block_guide_show", "key_force_update_version", "grade_review_dismiss_time",
        "grade_review_has_show_google", "boot_time", "user_language", "key_location_country",
        "showed_hint_switch_language", "first_open_app_time", "mmkv_key_reward_block_ads_benefit_end_time"
    )

    @Before
    fun setUp() {
        NewsServer.shared()
        keys.forEach { mmkv.removeValueForKey(it) }
    }

    private val screens = ArrayList<ActivityController<HotNewsActivity>>()

    @After
    fun tearDown() {
        // Screens left alive would keep answering the app-wide events of later tests.
        screens.forEach { it.pause().stop().destroy() }
        keys.forEach { mmkv.removeValueForKey(it) }
    }

    private fun openHotNews(): HotNewsActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), HotNewsActivity::class.java).putExtra("from", "Push")
        val controller = Robolectric.buildActivity(HotNewsActivity::class.java, intent).setup()
        screens.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun storedForcedUpdate_showsItsNotesAndItsUpdateButtonOpensTheStoreAndStays() {
        mmkv.encode("mmkv_key_ad_block_guide_show", true)
        mmkv.encode(
            "key_force_update_version",
            """{"remind_type":1,"force_update":1,"update_method":0,"title":"Update","content":"Faster local feed","client_version":"9.9.9","new_package_name":"","splash_class_name":""}"""
        )

        val activity = openHotNews()

        val dialog = activity.dialogQueue!!.current as UpdateDialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        val binding = dialog.binding as UpdateBinding
        assertEquals("Faster local feed", binding.updateItems.text.toString())
        assertEquals("9.9.9", binding.versionName.text.toString())
        // A forced update can't be put off.
        assertEquals(View.GONE, binding.actionNextTime.visibility)
        assertFalse(dialog.isCancelable)

        tap(binding.actionUpdate)
        shadowOf(Looper.getMainLooper()).idle()

        // With no address of its own, the update opens the app's store page.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity?.dataString)
        // A forced update can't be got past: the prompt stays.
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(activity.dialogQueue!!.current is UpdateDialogFragment)
    }

    @Test
    fun rateDismissedOverAWeekAgo_asksPlayForAReviewOnceAndFreesTheQueue() {
        // A fresh channel for the event: screens that earlier tests left open listen on the old one.
        EventViewModelProvider.getEventViewModel()!!.events.remove(GoogleReviewEvent::class.java.name)
        mmkv.encode("grade_review_dismiss_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(9))

        val activity = openHotNews()
        assertTrue(activity.googleReviewDialog is GoogleReviewDialogFragment)
        val queue = activity.dialogQueue!!
        // The queue's turn for it posts GoogleReviewEvent; the screen asks Play for the in-app
        // review, which fails here (no Play Store), and the callback moves the queue on.
        waitUntil(10_000) { !queue.isBusy }

        assertTrue(mmkv.decodeBool("grade_review_has_show_google", false))
        assertNull(queue.current)
        // Once asked, a later screen does not offer it again.
        assertNull(openHotNews().googleReviewDialog)
    }

    @Test
    fun deviceLanguageDiffersFromTheAppsOne_hintShowsOnceAndCloses() {
        mmkv.encode("mmkv_key_ad_block_guide_show", true)
        mmkv.encode("boot_time", 2)
        mmkv.encode("user_language", "es")
        mmkv.encode("key_location_country", "US")

        val activity = openHotNews()

        val dialog = activity.hintSwitchLanguageDialog!!
        assertTrue(dialog.dialog!!.isShowing)
        val binding = dialog.binding as ItemTitleBinding
        val device = Resources.getSystem().configuration.locales[0]
        val deviceLanguage = device.getDisplayLanguage(device)
        val hint = binding.hintContent.text.toString()
        assertTrue(hint, hint.contains(deviceLanguage))
        assertTrue(mmkv.decodeBool("showed_hint_switch_language", false))

        tap(binding.actionClose)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertNull(openHotNews().hintSwitchLanguageDialog)
    }

    /**
     * From the main screen: the Home tab's top news "more" opens the hot news screen; the server,
     * now without news, answers none, so the screen shows its retry; the news back, a tap on retry
     * lists them.
     */
    @Test
    fun topNewsMore_withNoNewsLeft_showsRetry_whichListsTheNewsOnceBack() {
        val store = NewsServer.shared().store()
        // No hot list fetched yet, as in a fresh process (earlier screens' fetches are reused for ten minutes).
        HotNewsViewModel.lastFetchTime = 0L
        HotNewsViewModel.pageToken = ""
        // Two news only (fewer than the ten that let the hot list reuse a recent answer).
        val held = store.takeAllNews()
        store.addNews(JsonObject().apply { addProperty("news_id", 9811L); addProperty("title", "Ferry timetable changes on Monday") })
        store.addNews(JsonObject().apply { addProperty("news_id", 9812L); addProperty("title", "Library opens a reading garden") })
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val before = cm.getNetworkCapabilities(cm.activeNetwork)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val home = tapHomeTab(main.get(), HomeTabModel.TabTopNews::class.java)
            var top: TopNewsFragment? = null
            assertTrue("the Top news page shows its more", waitUntil(15_000, advanceMs = 250) {
                top = home.childFragmentManager.fragments.filterIsInstance<TopNewsFragment>().firstOrNull()
                top?.binding?.tvMore?.isShown == true
            })
            val ours = store.takeAllNews()

            waitOutTapGuard()
            tap(top!!.binding!!.tvMore)
            val hot = Robolectric.buildActivity(HotNewsActivity::class.java, nextStarted(main.get())).setup().also { screens.add(it) }.get()
            assertTrue("the empty answer shows the retry", waitUntil(10_000, advanceMs = 100) { hot.helper?.isShown == true && hot.helper!!.height > 0 })

            ours.forEach { store.addNews(it) }
            waitOutTapGuard()
            tap(hot.helper!!.binding.llContent)
            assertTrue("retry lists the server's news", waitUntil(10_000, advanceMs = 100) {
                hot.binding.rvHotNews.isShown && hot.binding.rvHotNews.childCount > 0
            })
            assertEquals(View.GONE, hot.helper!!.visibility)
        } finally {
            main.pause().stop().destroy()
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, before)
            store.takeAllNews()
            held.forEach { store.addNews(it) }
        }
    }

    @Test
    fun adFreeOffer_showsWhenAdsRun_andNotWhileTheRewardedAdFreeTimeLasts() {
        mmkv.encode("first_open_app_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))

        val activity = openHotNews()
        val dialog = activity.dialogQueue!!.current as BlockAdsDialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        val binding = dialog.binding as MotionCardBinding
        assertEquals(activity.getString(com.telrenia.android.localnews.R.string.App_NoADpop_Time, "0", "0"), binding.titleText.text.toString())
        assertTrue(mmkv.decodeBool("mmkv_key_ad_block_guide_show", false))
        tap(binding.actionButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)

        // Ad-free time from a rewarded ad is running: no offer is built, even with the guide flag reset.
        mmkv.encode("mmkv_key_ad_block_guide_show", false)
        mmkv.encode("mmkv_key_reward_block_ads_benefit_end_time", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1))
        val adFree = openHotNews()
        assertNull(adFree.blockAdsDialog)
        assertNull(adFree.dialogQueue)
    }
}
