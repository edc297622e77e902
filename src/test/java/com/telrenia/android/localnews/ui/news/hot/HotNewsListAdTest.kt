package com.telrenia.android.localnews.ui.news.hot

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import ad.novamob.NovamobAdUtil
import ads3.AdManager
import app.newsfeed.holder.SmallAdHolder
import com.google.gson.JsonObject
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
 * The hot news list's native placement ("Top_First", the row after the third news): once the ad SDK
 * is started, an ad that the native placement holds is rendered into that row; while rewarded
 * ad-free time runs, the row asks for none.
 */
@RunWith(RobolectricTestRunner::class)
class HotNewsListAdTest {

    @Before
    fun setUp() {
        val store = NewsServer.shared().store()
        repeat(4) { i -> store.addNews(JsonObject().apply { addProperty("title", "hot news $i") }) }
        // The SDK start that the app runs once the ad ids are known (ActivityStartHandler).
        NovamobAdUtil.initAd(ApplicationProvider.getApplicationContext())
        NovamobAdUtil.nativeAd.setReadyForTest(OptAdInfo().apply { platformId = 1; ecpm = 2.5 })
        // The device is online (placements skip as "NotNetwork" otherwise).
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
    }

    private var screen: ActivityController<HotNewsActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        NovamobAdUtil.nativeAd.setReadyForTest(null)
        AdManager.initialized.set(false)
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_reward_block_ads_benefit_end_time")
    }

    private fun adRowOfHotNews(): SmallAdHolder {
        val intent = Intent(ApplicationProvider.getApplicationContext(), HotNewsActivity::class.java).putExtra("from", "Push")
        val controller = Robolectric.buildActivity(HotNewsActivity::class.java, intent).setup()
        screen = controller
        val activity = controller.get()
        val list = activity.binding.rvHotNews
        val deadline = System.currentTimeMillis() + 10_000
        var row: RecyclerView.ViewHolder? = null
        // The stored hot list shows first and the server's answer replaces it: wait for a laid-out row.
        while (row == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            if ((activity.adapter?.itemCount ?: 0) < 5) continue
            list.measure(0, 0)
            list.layout(0, 0, 1080, 5000)
            shadowOf(Looper.getMainLooper()).idle()
            row = list.findViewHolderForAdapterPosition(3)
        }
        return row as SmallAdHolder
    }

    @Test
    fun loadedNativeAd_isRenderedInTheRowAfterTheThirdNews() {
        val row = adRowOfHotNews()

        assertNotNull(row.ad)
        val frame: FrameLayout = row.binding.frame
        assertEquals(1, frame.childCount)
        assertEquals("Top_First", NovamobAdUtil.nativeAd.isReady()!!.positionId)
    }

    @Test
    fun rewardedAdFreeTime_keepsTheRowEmptyThoughAnAdIsReady() {
        MMKV.defaultMMKV().encode("mmkv_key_reward_block_ads_benefit_end_time", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1))

        val row = adRowOfHotNews()

        assertNull(row.ad)
        assertEquals(0, row.binding.frame.childCount)
    }
}
