package com.telrenia.android.localnews.ui.ad

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import ads3.AdManager
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The ad-free countdown (nothing in the tree opens it, so it is started with its intent): after a
 * reward's 30 ad-free minutes (AdManager.extendRewardBlock) it counts down from them, offers 30 more
 * under the VIP products, and with no reward ad ready its "more time" only tells so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class NoAdCountDownActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun countsDownTheRewardedAdFreeTime() {
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_reward_block_ads_benefit_end_time")
        AdManager.extendRewardBlock()
        val intent = Intent(app, NoAdCountDownActivity::class.java).putExtra("ex_key_from", "Test")
        val controller = Robolectric.buildActivity(NoAdCountDownActivity::class.java, intent).setup()
        val screen = controller.get()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertTrue(waitUntil { text(R.id.tv_time_min_tens) == "2" && text(R.id.tv_time_min_ones) == "9" })
        assertEquals(app.getString(R.string.App_NoAdAddTime, "30"), text(R.id.tv_show_ad))
        assertTrue(screen.supportFragmentManager.fragments.any { it is ProductFragment })

        tap(screen.findViewById<TextView>(R.id.tv_show_ad))
        assertTrue(waitUntil { ShadowToast.getLatestToast() != null })
        // The app's toasts show their text in the toast style's own view
        val toastView = ShadowToast.getLatestToast().view!!
        val toastText = toastView as? TextView ?: toastView.findViewById(android.R.id.message)
        assertEquals(app.getString(R.string.App_NoAdToast), toastText.text.toString())
        assertTrue(screen.isFinishing)
        controller.destroy()
    }
}
