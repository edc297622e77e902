package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.os.Looper
import app.ui.binding.CommentInputBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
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
 * From the launcher, a signed-in user who has not yet agreed to the community guidelines writes
 * a first comment under a For You news: the guidelines come up, are agreed with a tap on Agree,
 * and the comment goes to the server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityGuidelinesAgreeTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        MMKV.defaultMMKV().removeValueForKey("third_auth_key")
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aNewUserAgreesAndTheFirstCommentReachesTheServer() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
        val row = ordinaryRow(findForYou(main.supportFragmentManager)!!)
        val id = row.news!!.newsId
        tap(row.itemView)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        tap(interactionBar(detail).binding!!.inputComment)
        val list = Robolectric.buildActivity(CommentListActivity::class.java, nextStarted(detail)).setup().also { opened += it }.get()
        val input = generateSequence { nextStarted(list) }.first { it.component?.className == NewsCommentActivity::class.java.name }
        // Signed in, the guidelines not yet agreed.
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", false)
        MMKV.defaultMMKV().encode("last_comment_news_do_login_time", 0L)
        MMKV.defaultMMKV().encode("third_auth_key", """{"name":"Ann","avatar":"","type":1}""")
        val writer = Robolectric.buildActivity(NewsCommentActivity::class.java, input).setup().also { opened += it }.get()
        val binding = writer.binding as CommentInputBinding
        assertTrue(waitUntil(10_000) { binding.tvSend.hasOnClickListeners() })
        val before = NewsServer.shared().store().commentsOf(id).size
        binding.etComment.setText("Is there parking near the harbour?")

        tap(binding.tvSend)
        shadowOf(Looper.getMainLooper()).idle()
        val guidelines = writer.supportFragmentManager.fragments.filterIsInstance<CommunityGuidelinesDialog>().single()
        Thread.sleep(600) // past the Send button's 500 ms click throttle
        tap(guidelines.binding!!.tvAgree)

        assertTrue("the input screen stays open", waitUntil(10_000) { writer.isFinishing })
        assertEquals(listOf("Is there parking near the harbour?"), NewsServer.shared().store().commentsOf(id).drop(before).map { it.get("content").asString })
    }
}
