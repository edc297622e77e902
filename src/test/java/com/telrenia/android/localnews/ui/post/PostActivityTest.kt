package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The composer (PostActivity.launch): a written post reaches the server with its text and
 * subject; its add tile opens SelectPicActivity for several pictures, the picked picture joins
 * the grid, and the post carries it to the server.
 */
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

    /** The composer as PostActivity.launch opens it. */
    private fun openComposer(subject: SubjectResp?): PostActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        PostActivity.launch(launcher, 0, subject)
        val activity = Robolectric.buildActivity(PostActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aWrittenPostReachesTheServerWithItsSubject() {
        val activity = openComposer(SubjectResp(77L, "Road works"))

        val text = "Zembrook road is closed near the old mill until Friday evening."
        activity.binding.etContent.setText(text)
        activity.binding.tvPost.performClick()
        waitUntil(5_000) { postsHolding("zembrook").isNotEmpty() }

        val posts = postsHolding("zembrook")
        assertEquals(listOf(text), posts.map { it.realPostContent?.content })
        assertEquals(listOf(77L), posts.single().realPostContent?.subjectIdList?.map { it.subjectId })
    }

    @Test
    fun aPickedPictureIsShownAndPostedWithTheText() {
        val activity = openComposer(null)

        // The grid holds only the add tile; its tap asks SelectPicActivity for several pictures.
        val grid = activity.binding.listPic
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 400)
        (grid.findViewHolderForAdapterPosition(0) as PostActivity.PicViewHolder).holderBinding.ivPic.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectPicActivity::class.java.name, asked.intent.component?.className)
        assertFalse(asked.intent.getBooleanExtra(SelectPicActivity.EX_KEY_IS_SINGLE, true))

        // The picker answers as its finish does: the chosen pictures' Uris (a photo-sized picture,
        // so that its three upload sizes differ).
        val file = File(activity.cacheDir, "harbour.png")
        file.outputStream().use { out ->
            Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        val picked = Uri.fromFile(file)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent()
            .putParcelableArrayListExtra(SelectPicActivity.EX_KEY_LIST, arrayListOf(picked))
            .putExtra(SelectPicActivity.EX_KEY_IS_ORIGINAL, false))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(picked), activity.picAdapter.uris.toList())
        assertEquals(2, activity.picAdapter.itemCount)

        val text = "Wexley harbour lights were switched on again tonight."
        activity.binding.etContent.setText(text)
        activity.binding.tvPost.performClick()
        waitUntil(10_000) { postsHolding("wexley").isNotEmpty() }
        val post = postsHolding("wexley").single().realPostContent
        assertEquals(text, post?.content)
        assertEquals(1, post?.imgList?.size)
        assertTrue(post!!.imgList.single().bigUrl.isNotEmpty())
    }
}
