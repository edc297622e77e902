package com.telrenia.android.localnews.ui.comment

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.news.hot.ItemActionHandler
import app.news.view.ClickEventType
import app.ui.binding.CommentMenuBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.CommentModel
import app.resource.StringRes
import app.ui.binding.NewsCardBinding3
import app.ui.binding.FragmentCommentListBinding
import app.ui.binding.DialogDelCommentBinding
import app.api.ApiClient
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import kotlinx.coroutines.runBlocking
import com.tencent.mmkv.MMKV
import viewmodel.events.EventViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.telrenia.android.localnews.ui.news.detail.openDetailFromForYou
import com.telrenia.android.localnews.waitUntil
import standin.server.NewsServer

/**
 * The comment list screen's dialogs: after the user's own comment is posted it asks (once a day)
 * to allow notifications; another user's comment opens the user menu (CommentMenuDialog) through the
 * list's click handler, as CommentListFragment hands it to its adapter; the menu button of the user's
 * own comment, in the list the detail's bar opens, opens the delete dialog (DelCommentDialog), whose
 * delete removes it from the server and the list.
 */
@RunWith(RobolectricTestRunner::class)
class CommentListDialogsTest {

    private var opened: ActivityController<CommentListActivity>? = null

    @After
    fun tearDown() {
        // A list left open would keep answering the app-wide events of later tests.
        opened?.pause()?.stop()?.destroy()
    }

    private fun commentListScreen(
        id: Long = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "a news with comments") })
    ): Pair<CommentListActivity, CommentListFragment> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = CommentListActivity.Launcher.createIntent(app, 0, id, false, false, false)
        val controller = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup()
        opened = controller
        val screen = controller.get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        // The first page (none yet) has come back from the server.
        val deadline = System.currentTimeMillis() + 10_000
        while ((fragment.binding as FragmentCommentListBinding).swipeRefresh.isRefreshing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return screen to fragment
    }

    @Test
    fun ownCommentPosted_listShowsItAndAsksOnceADayToAllowNotifications() {
        val mmkv = MMKV.defaultMMKV()
        mmkv.removeValueForKey("mmkv_key_show_notice_tip_dialog_time")
        mmkv.removeValueForKey("KEY_HAS_ACCEPT_PERMISSION")
        // A fresh channel for the event: comment lists that earlier tests left open listen on the old one.
        EventViewModelProvider.getEventViewModel()!!.events.remove(AddCommentEvent::class.java.name)
        val (screen, fragment) = commentListScreen()
        val posted = Comment().copy(id = 9L, content = "Thanks for the update", userName = "Me", isSelf = 1)

        // What the comment screen posts once the server has taken the comment (AddCommentCoroutine).
        EventViewModelProvider.getEventViewModel()!!.post(false, AddCommentEvent::class.java.name, AddCommentEvent(posted))
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(posted, (fragment.adapter.items.first() as CommentModel.CommentMain).comment)
        val tip = fragment.childFragmentManager.fragments.filterIsInstance<NoticePermissionTipDialogFragment>().single()
        assertTrue(tip.dialog!!.isShowing)
        val binding = tip.binding as NewsCardBinding3
        assertEquals("        " + screen.getString(StringRes.App_Notification_NewTip3), binding.tvTitle.text.toString())
        assertEquals(screen.getString(StringRes.App_Notification_NewTip4), binding.tvDesc.text.toString())
        tap(binding.ivClose)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tip.isAdded)

        // A second comment the same day adds to the list without asking again.
        EventViewModelProvider.getEventViewModel()!!.post(false, AddCommentEvent::class.java.name, AddCommentEvent(posted.copy(id = 10L)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10L, (fragment.adapter.items.first() as CommentModel.CommentMain).comment.id)
        assertTrue(fragment.childFragmentManager.fragments.filterIsInstance<NoticePermissionTipDialogFragment>().none { it.isAdded })
        mmkv.removeValueForKey("mmkv_key_show_notice_tip_dialog_time")
    }

    @Test
    fun anotherUsersComment_opensTheMenuNamingThatUser_andARowClosesIt() {
        val (screen, fragment) = commentListScreen()
        val comment = Comment().copy(id = 7L, content = "The bridge is closed", userName = "Alice", userId = 42L)

        ItemActionHandler(fragment, 1).invoke(null, comment, ClickEventType.CLICK_COMMENT_MENU)
        shadowOf(Looper.getMainLooper()).idle()

        val menu = fragment.childFragmentManager.fragments.filterIsInstance<CommentMenuDialog>().single()
        assertTrue(menu.dialog!!.isShowing)
        assertSame(comment, fragment.comment)
        val binding = menu.binding as CommentMenuBinding
        assertEquals(screen.getString(R.string.App_BlockUser_User, "Alice"), binding.tvBlock.text.toString())
        assertEquals(screen.getString(R.string.App_ReportUser, "Alice"), binding.tvReportUser.text.toString())

        tap(binding.llCopy)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(menu.isAdded)
    }

    @Test
    fun ownCommentsMenuInTheDetailsCommentList_opensTheDeleteDialog_whoseDeleteRemovesItFromTheServerAndTheList() {
        val (detail, id) = openDetailFromForYou()
        // The user's own comment, posted as the comment screen posts it.
        val own = runBlocking {
            ApiClient.api.addComment(hashMapOf("news_id" to "$id", "obj_type" to "0", "content" to "My own words")).data!!.comment!!.id
        }
        val controller = commentListFromTheBar(detail.get())
        opened = controller
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        val row = commentRow(controller.get(), own)
        // The list reads the news the detail keeps.
        assertTrue(waitUntil { fragment.news != null })

        tap(row.itemView.findViewById<View>(R.id.action_menu))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DelCommentDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        // The dialog's window is laid out on the next frame.
        waitUntil(3_000) { (dialog.binding as DialogDelCommentBinding).llDel.width > 0 }
        tap((dialog.binding as DialogDelCommentBinding).llDel)
        val listed = { fragment.adapter.items.filterIsInstance<CommentModel.CommentMain>().any { it.comment.id == own } }
        assertTrue(waitUntil { NewsServer.shared().store().commentsOf(id).isEmpty() && !dialog.isAdded && !listed() })
        assertTrue(NewsServer.shared().store().commentsOf(id).isEmpty())
        // The list drops it, and the dialog closes.
        assertFalse(listed())
        assertFalse(dialog.isAdded)
        detail.pause().stop().destroy()
    }
}
