package com.telrenia.android.localnews.ui.me.follow

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** The followed media screen (FollowedMediaActivity) opens with the followed media's feed (FollowFragment) in its frame. */
@RunWith(RobolectricTestRunner::class)
class FollowedMediaActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theFollowedMediaScreenHoldsTheFollowFeed() {
        // The intent that the Me tab's followed entry builds (MeFragmentCallback kind 1).
        val intent = Intent(ApplicationProvider.getApplicationContext(), FollowedMediaActivity::class.java)
            .putExtra("intent_param_arg", "Me")
        val followed = Robolectric.buildActivity(FollowedMediaActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val feed = followed.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name)
        assertTrue(feed is FollowFragment && feed.isAdded && feed.view != null)
    }
}
