/*
 * Each test opens EarthquakeInfoActivity for one earthquake id with the ad SDK started, the native
 * backup ad marked ready and the device online, and then reads the AdContainer from the screen's
 * binding. With no ad-free time, the container holds an ad, its content is visible and rlAd has
 * one child view. With an ad-free end time an hour ahead, it holds no ad and its content is gone.
 * tearDown destroys the screen and clears the ready ad, the SDK flag and the end-time key.
 */
package com.telrenia.android.localnews.ui.home.jp

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import ad.novamob.NovamobAdUtil
import ads3.AdManager
import app.ui.binding.AdContainerBinding
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * The earthquake detail screen's banner placement, shown on resume: with no banner loaded, the
 * native backup placement (its eCPM is the higher) fills the banner slot; while rewarded ad-free
 * time runs, the slot stays hidden.
 */
@RunWith(RobolectricTestRunner::class)
class EarthquakeInfoBannerTest {

    /**
     * Kept so tearDown can destroy the screen after each test.
     */
    private var screen: ActivityController<EarthquakeInfoActivity>? = null

    @Before
    fun setUp() {
        NewsServer.shared()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The SDK start that the app runs once the ad ids are known (ActivityStartHandler).
        NovamobAdUtil.initAd(app)
        // A ready native backup is what the banner slot can fill from when no banner is loaded.
        NovamobAdUtil.nativeBackupAd.setReadyForTest(OptAdInfo().apply { platformId = 1; ecpm = 3.0 })
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network reports internet capability, so the ad path sees the device as
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        NovamobAdUtil.nativeBackupAd.setReadyForTest(null)
        AdManager.initialized.set(false)
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_reward_block_ads_benefit_end_time")
    }

    private fun openEarthquakeDetail(): EarthquakeInfoActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The intent EarthquakeInfoActivity.launch builds.
        val intent = Intent(app, EarthquakeInfoActivity::class.java).putExtra("KEY_EX_EARTHQUAKE_DETAIL_ID", "eq-1")
        // setup takes the screen through resume, where the banner placement is shown.
        val controller = Robolectric.buildActivity(EarthquakeInfoActivity::class.java, intent).setup()
        screen = controller
        // Runs work posted during startup, so the slot is filled or hidden before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun noBannerLoaded_theNativeBackupFillsTheBannerSlot() {
        // The cast fails if the screen's binding is not an AdContainerBinding.
        val banner = (openEarthquakeDetail().binding as AdContainerBinding).adContainer

        assertNotNull(banner.currentAd)
        assertEquals(View.VISIBLE, banner.binding.adContent.visibility)
        // Exactly one child in rlAd means the backup ad view was added once.
        assertEquals(1, banner.binding.rlAd.childCount)
    }

    @Test
    fun rewardedAdFreeTime_hidesTheBannerSlot() {
        // An end time one hour ahead keeps ad-free time running while the screen opens.
        MMKV.defaultMMKV().encode("mmkv_key_reward_block_ads_benefit_end_time", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1))

        val banner = (openEarthquakeDetail().binding as AdContainerBinding).adContainer

        assertNull(banner.currentAd)
        assertEquals(View.GONE, banner.binding.adContent.visibility)
    }
}
