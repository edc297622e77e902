/*
 * Starts HotCommentNewsPushActivity with only a news id, after storing that news in
 * DbNewsRepository and setting the keyguard locked. The screen must fill its title, comment count,
 * hot comment and first commentator header from the stored news. A raw touch, down then up, on its
 * card must start NotifySplashActivity with a PushClickParameter for the same news and finish the
 * push screen.
 */
package com.telrenia.android.localnews.ui.push

import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.Commentator
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import news.repository.DbNewsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The hot-comment push screen over the lock screen (nothing in the tree starts it, so the test
 * starts it with the news id its intent carries): it shows the stored news with its comment count,
 * hot comment and commentators, and a touch on its card opens the news through the notification
 * splash.
 */
@RunWith(RobolectricTestRunner::class)
class HotCommentNewsPushActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun showsTheStoredNewsAndATouchOnTheCardOpensIt() {
        val news = News().apply {
            newsId = 730_001L
            title = "Council votes on bus lanes"
            commentCount = 42
            hotComment = Comment().copy(newId = 730_001L, content = "About time", userName = "Dana")
            commentatorList = listOf(Commentator(" dana", "", 5L))
        }
        // The news is stored before the screen starts, since the intent carries only its id.
        runBlocking { DbNewsRepository.INSTANCE.insertNews(news) }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)

        val intent = Intent(app, HotCommentNewsPushActivity::class.java)
            .putExtra("intent_key_news", news.newsId)
            .putExtra("intent_key_push_id", 20025)
        val screen = Robolectric.buildActivity(HotCommentNewsPushActivity::class.java, intent).setup().get()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        // Only the title is waited for; once it shows, the other fields are checked without
        // waiting.
        assertTrue(waitUntil { text(R.id.tv_title) == "Council votes on bus lanes" })
        assertEquals("42", text(R.id.tv_comment_count))
        // The hot comment is drawn as the user name, a colon and a space, then the comment text.
        assertEquals("Dana: About time", text(R.id.tv_hot_comment))
        // The commentator's name starts with a blank, yet the header shows 'd', so the leading
        // blank is dropped before the first letter is taken.
        assertEquals("d", text(R.id.tv_header1))
        assertTappable(screen.findViewById(R.id.iv_close))

        val card = screen.findViewById<View>(R.id.lly_body)
        val t = SystemClock.uptimeMillis()
        // A touch pair is sent instead of performClick: down, then up 10 ms later at the same
        // point.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 2f, 2f, 0))

        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(NotifySplashActivity::class.java.name, opened.component?.className)
        assertEquals(news.newsId, opened.getParcelableExtra<PushClickParameter>("intent_param_click")!!.newsId)
        // Opening the news also finishes the push screen.
        assertTrue(screen.isFinishing)
    }
}
