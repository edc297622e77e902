package com.telrenia.android.localnews.ui.dialog

import app.ui.binding.CommentInputBinding
import app.ui.binding.EditCardBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import com.telrenia.android.localnews.ui.news.detail.interactionBar
import com.telrenia.android.localnews.ui.news.detail.openDetailFromForYou
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The ban tip that a banned user's comment gets: from the app's start, the user (banned on the
 * server for three more days) writes a comment from the news detail's bar and sends it; the server
 * answers the ban and the input screen shows the tip. Its cancel button closes it, its OK button
 * opens the ban appeal and closes it; the appeal sends its text to the server and closes.
 */
@RunWith(RobolectricTestRunner::class)
class BannedTipDialogTest {

    private fun banUser(endTime: Long) =
        NewsServer.shared().store().load(JsonParser.parseString("""{"user": {"black_type": ${if (endTime > 0) 1 else 0}, "black_end_time": $endTime}}""").asJsonObject)

    @Test
    fun aBannedUsersCommentShowsTheTipWhoseOkOpensTheBanAppeal() {
        val (detail, _) = openDetailFromForYou()
        tap(interactionBar(detail.get()).binding!!.inputComment)
        val list = Robolectric.buildActivity(CommentListActivity::class.java, nextStarted(detail.get())!!).setup()
        banUser(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L)
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        MMKV.defaultMMKV().encode("last_comment_news_do_login_time", 0L)
        MMKV.defaultMMKV().encode("third_auth_key", """{"name":"Ann","avatar":"","type":1}""")
        try {
            // The list opens with its writer; each Send comes back with the ban and its tip.
            val input = Robolectric.buildActivity(NewsCommentActivity::class.java, nextStarted(list.get())!!).setup().get()
            val binding = input.binding as CommentInputBinding
            assertTrue("no send button", waitUntil(10_000) { binding.tvSend.hasOnClickListeners() })
            binding.etComment.setText("Who decides what is allowed here?")
            val send = {
                Thread.sleep(600) // past the Send button's 500 ms click throttle
                tap(binding.tvSend)
                var tip: BannedTipDialog? = null
                assertTrue("no ban tip", waitUntil(10_000) {
                    tip = input.supportFragmentManager.fragments.filterIsInstance<BannedTipDialog>().singleOrNull { it.isAdded }
                    tip?.binding != null
                })
                tip!!
            }

            val first = send()
            tap(first.binding!!.btnCancle)
            assertTrue(waitUntil(5_000) { !first.isAdded })
            assertNull(shadowOf(input).nextStartedActivity)

            val second = send()
            tap(second.binding!!.btnOk)
            val opened = nextStarted(input)!!
            assertEquals(BanAppealActivity::class.java.name, opened.component?.className)
            assertEquals("Comment_Pop", opened.getStringExtra("EX_KEY_FROM_EVENT"))
            assertTrue(waitUntil(5_000) { !second.isAdded })

            val appeal = Robolectric.buildActivity(BanAppealActivity::class.java, opened).setup().get()
            val card = appeal.binding as EditCardBinding
            card.editText.setText("I quoted the rules, not broke them")
            tap(card.appCompatTextView)
            assertTrue("the appeal is not sent", waitUntil(10_000) {
                NewsServer.shared().store().reports().any { it.get("kind").asString == "block_appeal" && it.get("content").asString == "I quoted the rules, not broke them" }
            })
            assertTrue(waitUntil(5_000) { appeal.isFinishing })
        } finally {
            banUser(0)
            MMKV.defaultMMKV().removeValueForKey("third_auth_key")
        }
    }
}
