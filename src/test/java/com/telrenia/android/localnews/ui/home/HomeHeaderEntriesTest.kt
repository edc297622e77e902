package com.telrenia.android.localnews.ui.home

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Home tab's header (search, post and VIP), tapped from the app's start, opens its screens. */
@RunWith(RobolectricTestRunner::class)
class HomeHeaderEntriesTest {

    @Test
    fun theHomeHeadersEntriesOpenTheirScreens() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val (activity, _) = startForYou()
        // What the start opened before the taps is no tap's.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        val header = activity.newsFragment.binding!!.layoutTop
        val opened = { view: View -> view.performClick(); nextStarted(activity) }

        assertEquals(SearchActivity::class.java.name, opened(header.llSearch)?.component?.className)
        assertEquals(PostActivity::class.java.name, opened(header.clPost)?.component?.className)
        val vip = opened(header.cardVip)
        assertEquals(ProductionActivity::class.java.name, vip?.component?.className)
        assertEquals("Foryou_VIPIcon", vip?.getStringExtra("from"))
        activity.finish()
    }
}
