package com.telrenia.android.localnews.ui.home

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.me.follow.FollowedMediaActivity
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** The Me tab's followed-media and notices entries open their screens. */
@RunWith(RobolectricTestRunner::class)
class MeTabEntriesTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theFollowedAndNoticesEntriesOpenTheirScreens() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val me = MeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        ShadowLooper.idleMainLooper()

        me.binding!!.layoutFollow.performClick()
        val followed = nextStarted(host)
        assertEquals(FollowedMediaActivity::class.java.name, followed?.component?.className)
        assertEquals("Me", followed?.getStringExtra("intent_param_arg"))

        me.binding!!.layoutNotice.performClick()
        assertEquals(NoticeActivity::class.java.name, nextStarted(host)?.component?.className)
    }
}
