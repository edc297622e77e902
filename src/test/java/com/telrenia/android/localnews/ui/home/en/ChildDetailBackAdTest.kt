/*
 * Each test opens ChildDetailActivity for one person id, presses back through the dispatcher, and
 * reads the outcome from the backup interstitial's readiness, the page's shouldExit and
 * isFinishing flags, and MMKV. setUp clears the ad time keys, starts the ad SDK, marks the device
 * online and marks the backup interstitial ready. tearDown destroys the opened page and resets the
 * ready ad, AdManager's flag and skip count, and the keys, so this ad state does not carry into
 * other tests. The main looper is idled after setup and again after back, so posted work runs
 * before the asserts.
 */
package com.telrenia.android.localnews.ui.home.en

import ad.novamob.NovamobAdUtil
import ads3.AdManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * The insert ad a missing child's page shows on back (ChildBackPressCallback, placement
 * "US_SafetyWarning_Detail_Back"): a loaded interstitial shows and the page then closes; while a
 * rewarded ad's ad-free time runs, the page closes with no ad.
 */
@RunWith(RobolectricTestRunner::class)
class ChildDetailBackAdTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val mmkv get() = MMKV.defaultMMKV()
    /**
     * MMKV keys the ad flow reads or writes. They are cleared before and after each test, so no
     * cool-down or ad-free end time is left over.
     */
    private val keys = listOf(
        "ad_app_open_ecpm", "insert_last_show_time", "app_open_insert_last_show_time",
        "mmkv_key_reward_block_ads_benefit_end_time"
    )
    /**
     * Kept so tearDown can take the page through pause, stop and destroy.
     */
    private var opened: ActivityController<ChildDetailActivity>? = null

    @Before
    fun setUp() {
        NewsServer.shared()
        keys.forEach { mmkv.removeValueForKey(it) }
        // The SDK start that the app runs once the ad ids are known, on a device that is online.
        NovamobAdUtil.initAd(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network now reports internet capability, so the ad path sees the device as
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        // A ready ad info makes isReady non-null until the ad is taken for showing.
        NovamobAdUtil.interstitialBackupAd.setReadyForTest(OptAdInfo().apply { platformId = 1; ecpm = 2.0 })
    }

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        NovamobAdUtil.interstitialBackupAd.setReadyForTest(null)
        AdManager.initialized.set(false)
        AdManager.insertSkipCount = 0
        keys.forEach { mmkv.removeValueForKey(it) }
    }

    private fun backFromAChildsPage(): ChildDetailActivity {
        val intent = Intent(app, ChildDetailActivity::class.java).putExtra("key_intent_person_id", "child-1")
        val controller = Robolectric.buildActivity(ChildDetailActivity::class.java, intent).setup()
        opened = controller
        // Runs work posted during creation before back is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        val page = controller.get()
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun loadedInterstitial_showsOnBack_thenThePageCloses() {
        val page = backFromAChildsPage()

        // isReady turning null is read as the ready ad having been used to show.
        assertNull("the loaded ad was shown", NovamobAdUtil.interstitialBackupAd.isReady())
        assertTrue(page.shouldExit)
        assertTrue(page.isFinishing)
        // The show is kept for the insert's cool-down.
        assertTrue(mmkv.decodeLong("app_open_insert_last_show_time", 0L) > 0L)
    }

    @Test
    fun adFreeTimeRunning_noAdOnBack_andThePageCloses() {
        // An end time 20 minutes ahead means ad-free time is still running when back is pressed.
        mmkv.encode("mmkv_key_reward_block_ads_benefit_end_time", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20))

        val page = backFromAChildsPage()

        assertNotNull("no ad was shown", NovamobAdUtil.interstitialBackupAd.isReady())
        // With no ad shown, shouldExit stays false, yet the page still finishes.
        assertFalse(page.shouldExit)
        assertTrue(page.isFinishing)
    }
}
