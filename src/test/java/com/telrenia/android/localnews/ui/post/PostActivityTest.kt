package com.telrenia.android.localnews.ui.post

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** A post written in the composer (PostActivity.launch with a subject) reaches the server with its text and subject. */
@RunWith(RobolectricTestRunner::class)
class PostActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("key_post_cache_nor_post")
        NewsServer.shared()
    }

    private fun postsHolding(word: String): List<News> = runBlocking {
        ApiClient.service.searchUgcContent(hashMapOf("keyword" to word, "page_no" to 1, "page_size" to 20)).first().data?.list.orEmpty()
    }

    @Test
    fun aWrittenPostReachesTheServerWithItsSubject() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        PostActivity.launch(launcher, 0, SubjectResp(77L, "Road works"))
        val intent = org.robolectric.Shadows.shadowOf(launcher).nextStartedActivity
        val activity = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val text = "Zembrook road is closed near the old mill until Friday evening."
        activity.binding.etContent.setText(text)
        activity.binding.tvPost.performClick()
        repeat(50) {
            if (postsHolding("zembrook").isEmpty()) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
            }
        }

        val posts = postsHolding("zembrook")
        assertEquals(listOf(text), posts.map { it.realPostContent?.content })
        assertEquals(listOf(77L), posts.single().realPostContent?.subjectIdList?.map { it.subjectId })
    }
}
