package com.telrenia.android.localnews.ui.settings

import adapter.SearchTag
import androidx.test.core.app.ApplicationProvider
import app.follow.NewsTagRepository
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The topics screen (TopicsManagerActivity) lists the topics the user followed, as the search screen's follow button sends them. */
@RunWith(RobolectricTestRunner::class)
class TopicsManagerActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun aFollowedTopicIsListed() {
        runBlocking { NewsTagRepository.followTag(listOf("Quorvale floods"), true) }

        val activity = Robolectric.buildActivity(TopicsManagerActivity::class.java).setup().get()
        val listed = { activity.topicsAdapter?.tags.orEmpty().contains(SearchTag.NormalTag("Quorvale floods")) }
        waitUntil(5_000) { listed() }
        assertTrue(listed())
        assertTrue(activity.topicsAdapter!!.itemCount >= 1)
    }
}
