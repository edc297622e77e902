/*
 * Walks from the launcher to the comment writer as a user would, then checks the dialogs of a
 * first comment. writerFromLauncher loads the sample data into NewsServer's store, starts the main
 * screen and opens the first ordinary For You row. It then taps the detail's comment input and
 * takes the writer intent the comment list started. The MMKV guideline and sign-in keys are set
 * only then, before the writer is built. Every controller goes into opened, and tearDown removes
 * the sign-in record and destroys the screens in reverse.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.CommentInputBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.interactionBar
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * From the launcher, a signed-in user's first comment under a For You news, through the detail's
 * bar and the comment list's writer: the community guidelines come up first and are agreed with
 * Agree; with the phone's notifications off, the comment list then offers its notifications tip,
 * closed with its close.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstCommentDialogsTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // The sign-in record goes first; runCatching keeps one failing destroy from skipping the
        // rest.
        MMKV.defaultMMKV().removeValueForKey("third_auth_key")
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * The comment list and the writer it opens, of the first For You row's news (its id), for a
     * signed-in user who has [agreed] to the guidelines or not.
     */
    private fun writerFromLauncher(agreed: Boolean): Triple<CommentListActivity, NewsCommentActivity, Long> {
        // The sample file is read relative to the working directory, so the feed has rows to open.
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        // Polls with advanceMs = 250 until the For You adapter holds any item.
        assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
        val row = ordinaryRow(findForYou(main.supportFragmentManager)!!)
        tap(row.itemView)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        tap(interactionBar(detail).binding!!.inputComment)
        val list = Robolectric.buildActivity(CommentListActivity::class.java, nextStarted(detail)).setup().also { opened += it }.get()
        // nextStarted is drained until the NewsCommentActivity intent comes up; first throws if
        // the sequence ends at a null without one.
        val input = generateSequence { nextStarted(list) }.first { it.component?.className == NewsCommentActivity::class.java.name }
        // Written after the list has asked for its writer and before the writer is built, so the
        // writer's setup sees them.
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", agreed)
        MMKV.defaultMMKV().encode("last_comment_news_do_login_time", 0L)
        MMKV.defaultMMKV().encode("third_auth_key", """{"name":"Ann","avatar":"","type":1}""")
        val writer = Robolectric.buildActivity(NewsCommentActivity::class.java, input).setup().also { opened += it }.get()
        assertTrue(waitUntil(10_000) { (writer.binding as CommentInputBinding).tvSend.hasOnClickListeners() })
        // The news id comes from the tapped row, so cases can read that news' comments from the
        // store.
        return Triple(list, writer, row.news!!.newsId)
    }

    @Test
    fun aNewUserAgreesAndTheFirstCommentReachesTheServer() {
        val (_, writer, id) = writerFromLauncher(agreed = false)
        val binding = writer.binding as CommentInputBinding
        // The sample news may already hold comments; counting first lets the assertion look only
        // at new ones.
        val before = NewsServer.shared().store().commentsOf(id).size
        binding.etComment.setText("Is there parking near the harbour?")

        tap(binding.tvSend)
        shadowOf(Looper.getMainLooper()).idle()
        val guidelines = writer.supportFragmentManager.fragments.filterIsInstance<CommunityGuidelinesDialog>().single()
        Thread.sleep(600) // past the Send button's 500 ms click throttle
        tap(guidelines.binding!!.tvAgree)

        // The writer finishing means the server took the comment; the store must then hold just
        // this text after the earlier ones.
        assertTrue("the input screen stays open", waitUntil(10_000) { writer.isFinishing })
        assertEquals(listOf("Is there parking near the harbour?"), NewsServer.shared().store().commentsOf(id).drop(before).map { it.get("content").asString })
    }

    @Test
    fun theNotificationsTipAfterACommentClosesWithItsClose() {
        // Notifications are turned off so the list has cause to offer its tip.
        val notifications = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)
        // The saved show time is kept so finally can put it back.
        val shownAt = MMKV.defaultMMKV().decodeLong("mmkv_key_show_notice_tip_dialog_time")
        try {
            // Not yet offered today.
            MMKV.defaultMMKV().removeValueForKey("mmkv_key_show_notice_tip_dialog_time")
            val (list, writer, _) = writerFromLauncher(agreed = true)
            (writer.binding as CommentInputBinding).etComment.setText("Thanks for the update.")
            tap((writer.binding as CommentInputBinding).tvSend)
            assertTrue("the input screen stays open", waitUntil(10_000) { writer.isFinishing })

            val comments = list.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
            var tip: NoticePermissionTipDialogFragment? = null
            // Polls with advanceMs = 100. The tip counts only once its dialog shows and its
            // binding exists, since ivClose is read from that binding.
            assertTrue("no notifications tip", waitUntil(10_000, advanceMs = 100) {
                tip = comments.childFragmentManager.fragments.filterIsInstance<NoticePermissionTipDialogFragment>().firstOrNull()
                tip?.dialog?.isShowing == true && tip?.binding != null
            })
            tap(tip!!.binding!!.ivClose)
            // isAdded turns false once the closed dialog's fragment is removed.
            assertTrue("the tip stays open", waitUntil(5_000) { !tip!!.isAdded })
        } finally {
            // Runs even when an assertion fails, so later tests see notifications on and the
            // earlier tip time.
            shadowOf(notifications).setNotificationsEnabled(true)
            MMKV.defaultMMKV().encode("mmkv_key_show_notice_tip_dialog_time", shownAt)
        }
    }
}
