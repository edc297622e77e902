package com.telrenia.android.localnews.ui.post

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * From the Posts tab's composer, a suggested subject tapped lands among the post's subjects, and the
 * subjects' more icon opens the subject picker
 * (SelectSubjectActivity): it lists the server's hot subjects, a blank search leaves them, a search
 * lists its matches, and the match tapped lands among the post's subjects.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostSubjectPickTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("key_post_cache_nor_post")
    }

    @After
    fun tearDown() = MMKV.defaultMMKV().removeValueForKey("key_post_cache_nor_post")

    /** The subject names the list draws. */
    private fun drawn(list: RecyclerView) = (0 until list.childCount).map {
        (list.getChildViewHolder(list.getChildAt(it)) as SelectSubjectActivity.SubjectViewHolder).binding.tvTag.text.toString()
    }

    @Test
    fun aSearchedSubjectTappedInThePickerLandsOnThePost() {
        val (main, _) = startForYou()
        val bar = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java).feedBinding!!
        waitUntil(10_000, advanceMs = 100) { bar.clPost.isShown }
        tap(bar.clPost)
        val post = Robolectric.buildActivity(PostActivity::class.java, nextStarted(main)).setup().get()
        ShadowLooper.idleMainLooper()
        val tags = post.binding.listSelectTag
        val chosen = {
            (0 until tags.childCount).map {
                (tags.getChildViewHolder(tags.getChildAt(it)) as PostActivity.SubjectViewHolder).binding.tagText.text.toString()
            }
        }

        // A suggested subject tapped lands among the post's subjects.
        val suggested = post.binding.listTag
        val suggestion = {
            (0 until suggested.childCount).map { suggested.getChildViewHolder(suggested.getChildAt(it)) as PostActivity.SubjectViewHolder }
                .firstOrNull { it.binding.tagText.text.toString() == "School board" }
        }
        assertTrue("no subject suggested", waitUntil(10_000, advanceMs = 100) { suggestion() != null })
        waitOutTapGuard()
        tap(suggestion()!!.binding.cardView)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("School board"), chosen())

        waitOutTapGuard()
        tap(post.binding.ivMoreTag)
        val asked = shadowOf(post).nextStartedActivityForResult
        assertEquals(SelectSubjectActivity::class.java.name, asked.intent.component?.className)
        val picker = Robolectric.buildActivity(SelectSubjectActivity::class.java, asked.intent).setup().get()
        val screen = picker.binding

        // The server's hot subjects are drawn.
        assertTrue("no hot subject drawn", waitUntil(10_000, advanceMs = 100) {
            drawn(screen.listHot).containsAll(listOf("Riverside parks", "School board"))
        })
        savePicture(picker, "select_subject_hot")

        // A blank search changes nothing: the hot subjects stay.
        waitOutTapGuard()
        screen.etKey.setText("   ")
        screen.etKey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.listHot.visibility)
        assertEquals(View.GONE, screen.listSearch.visibility)
        assertTrue(drawn(screen.listHot).contains("Riverside parks"))

        // A search lists its matches only.
        screen.etKey.setText("river")
        assertTrue("no match drawn", waitUntil(10_000, advanceMs = 100) { drawn(screen.listSearch).contains("Riverside parks") })
        assertTrue(drawn(screen.listSearch).all { it.contains("river", ignoreCase = true) })
        savePicture(picker, "select_subject_search")

        // The match tapped goes back to the post, which shows it among its subjects.
        waitOutTapGuard()
        tap(screen.listSearch.getChildAt(0))
        assertTrue(picker.isFinishing)
        shadowOf(post).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Riverside parks", "School board"), chosen())
        post.finish()
        main.finish()
    }
}
