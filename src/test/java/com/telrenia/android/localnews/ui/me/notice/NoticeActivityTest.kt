/*
 * Sets up a news item, a comment posted through the API, and two replies to it by other names,
 * then opens Notices from the Me tab. On the fourth tab it waits for the CommentNoticeFragment
 * with contentType 0 to list both replies and draw rows. It then checks, in order, that a row tap
 * starts RepliesListActivity, that the menu starts NoticeSettingActivity, that a switch there
 * turns, and that back finishes the notices screen.
 */
package com.telrenia.android.localnews.ui.me.notice

import app.api.ApiClient
import app.ui.binding.FragmentNoticeBinding
import app.ui.binding.MenuBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.home.NoticeFragment
import com.telrenia.android.localnews.ui.home.NoticeSettingActivity
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The notices screen from the Me tab (NoticeActivity): its comments page lists the replies to the
 * user's comment that the server holds, and a tap on one opens the comment's replies on its news;
 * its menu opens the notices' settings, whose switches turn, and its back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class NoticeActivityTest {

    @Test
    fun theCommentsPageListsTheRepliesToTheUsersCommentAndATapOpensThemAndTheMenuOpensTheSettings() {
        // Only MainActivity is used; the For You fragment is ignored.
        val (main, _) = startForYou()
        val store = NewsServer.shared().store()
        val newsId = store.addNews(JsonObject().apply { addProperty("title", "Night ferry keeps its winter timetable") })
        // The comment is posted as the app's user, so replies to it are notices for that user.
        val commentId = runBlocking {
            ApiClient.api.addComment(hashMapOf("news_id" to "$newsId", "obj_type" to "0", "content" to "Does it run on Sundays?"))
                .data!!.comment!!.id
        }
        store.addReplyBy(newsId, commentId, "Carol", "Only in summer")
        store.addReplyBy(newsId, commentId, "Dev", "Saturdays too")

        // Selecting the Me item and idling the looper attaches the Me fragment before its
        // layoutNotice is tapped.
        main.binding.bottomBar.selectedItemId = R.id.navigation_me
        ShadowLooper.idleMainLooper()
        tap(main.meFragment.binding!!.layoutNotice)
        val intent = nextStarted(main)!!
        // The controller is kept, so the screen can be destroyed at the end.
        val controller = Robolectric.buildActivity(NoticeActivity::class.java, intent).setup()
        val screen = controller.get()
        val page = screen.supportFragmentManager.findFragmentById(R.id.fragment_content) as NoticeFragment
        val binding = page.binding as FragmentNoticeBinding
        // Selects the fourth tab; the wait below then searches the page's child fragments for the
        // comments page.
        binding.tabLayout.getTabAt(3)!!.select()

        var comments: CommentNoticeFragment? = null
        val notices = { comments?.adapter?.data.orEmpty().filterIsInstance<NoticeModel.NoticeItem>() }
        val rows = { comments?.binding?.list?.childCount ?: 0 }
        // The fragment is looked up again on each poll, because the pager may create it only after
        // the tab is selected. The wait needs exactly two notices for this news and at least one
        // drawn row, and its result is checked by the assertions that follow.
        waitUntil(15_000, advanceMs = 250) {
            comments = page.childFragmentManager.fragments.filterIsInstance<CommentNoticeFragment>().firstOrNull { it.contentType == 0 }
            notices().count { it.notice.newsId == newsId } == 2 && rows() > 0
        }
        assertTrue("the pager has a height", binding.pager.height > 0)
        // Earlier replies to the user's comments (other tests') come after these two, the newest.
        assertEquals(listOf(newsId, newsId), notices().map { it.notice.newsId }.take(2))
        assertTrue("the list draws the notices", rows() > 0)

        // Newest first, so the first drawn row is one of this test's two replies.
        tap(comments!!.binding!!.list.getChildAt(0))
        val opened = nextStarted(screen)
        assertEquals(RepliesListActivity::class.java.name, opened?.component?.className)

        // On the comments page the menu opens the notices' settings (RepliesListModel 26).
        tap(binding.menu)
        val toSettings = nextStarted(screen)
        assertEquals(NoticeSettingActivity::class.java.name, toSettings?.component?.className)
        // The settings intent is built into a real activity, so its switch can be tapped.
        val settings = Robolectric.buildActivity(NoticeSettingActivity::class.java, toSettings).setup().get()
        val reply = (settings.binding as MenuBinding).itemFive.switch
        val was = reply.isChecked
        tap(reply)
        // The switch must flip from whatever state it started in, so the test holds either way.
        assertEquals(!was, reply.isChecked)
        tap(binding.actionBack)
        // Back must finish the screen; isFinishing is true right after finish() is called.
        assertTrue("back leaves the notices open", screen.isFinishing)
        controller.pause().stop().destroy()
    }
}
