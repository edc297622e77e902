/*
 * Builds SplashActivity from a launcher intent and checks two things: which activity it starts
 * next, and whether the open-app placement was used up. setUp and tearDown share state with the
 * tests through the default MMKV store and the `appOpenAd` placement. Each test starts with a
 * ready placement and no ad-free end time, and leaves none behind. The ad-free test writes its end
 * time before calling launch(), because the splash is built inside launch() and must find the key
 * there.
 */
package com.telrenia.android.localnews.ui.splash

import ad.novamob.NovamobAdUtil
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.util2.MmkvHelper
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer
import java.util.concurrent.TimeUnit

/**
 * The launch's open-app ad: once the splash is done, a loaded open-app placement shows and the
 * splash goes on to MainActivity when it closes; during ad-free time it stays unshown.
 */
@RunWith(RobolectricTestRunner::class)
class SplashOpenAdTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * MMKV key holding the end of ad-free time as epoch milliseconds; the ad-free test sets it to
     * now plus 20 minutes.
     */
    private val adFreeKey = "mmkv_key_reward_block_ads_benefit_end_time"

    @Before
    fun setUp() {
        // Touches the shared NewsServer first, so it is in place before the splash is built.
        NewsServer.shared()
        MMKV.defaultMMKV().removeValueForKey(adFreeKey)
        // A returning user's launch: the first launch's location guide is AppStartTest's.
        MmkvHelper.putInt(1, "boot_time")
        // An OptAdInfo with platform 1 and ecpm 2.0 makes the placement ready without a real load;
        // the first test expects isReady() to return null once that ad has been shown.
        NovamobAdUtil.appOpenAd.setReadyForTest(OptAdInfo().apply { platformId = 1; ecpm = 2.0 })
    }

    @After
    fun tearDown() {
        // Empties the placement again, so a later test never starts with this ad already ready.
        NovamobAdUtil.appOpenAd.setReadyForTest(null)
        MMKV.defaultMMKV().removeValueForKey(adFreeKey)
    }

    private fun launch(): Pair<SplashActivity, Intent?> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        // setup() takes the splash through create, start and resume; nextStarted then gives the
        // intent the splash started, or null if it started none.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        return splash to nextStarted(splash)
    }

    @Test
    fun loadedOpenAd_showsThenMainOpens() {
        val (splash, next) = launch()

        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isAdShown)
        assertNull("the loaded ad was shown", NovamobAdUtil.appOpenAd.isReady())
    }

    @Test
    fun adFreeTime_noOpenAd_mainOpens() {
        MMKV.defaultMMKV().encode(adFreeKey, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20))

        val (splash, next) = launch()

        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertFalse(splash.isAdShown)
        assertNotNull("no ad was shown", NovamobAdUtil.appOpenAd.isReady())
    }
}
