/*
 * Checks, under Robolectric, that the first post row drawn on the Posts tab links its avatar to
 * its author's home page, and that this page's right menu holds a block entry naming that author.
 * The author's id and name are both read from the row's own news, so the test needs no fixed
 * sample data. It starts from startForYou and taps the avatar. It then builds the started intent
 * into a real UserHomePageActivity, opens its menu and reads the text of each row in the popup.
 */
package com.telrenia.android.localnews.ui.post

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.newsfeed.holder.NewsItemViewHolder
import app.popup.MenuPopup
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Posts tab: a post's author avatar opens the author's page, whose menu offers to block them by name. */
@RunWith(RobolectricTestRunner::class)
class PostFeedAuthorTest {

    @Test
    fun aPostsAvatarOpensTheAuthorsPageWhoseMenuNamesThem() {
        val (main, _) = startForYou()
        val list = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java).binding!!.newsList
        var row: NewsItemViewHolder? = null
        assertTrue("the Posts tab shows no post", waitUntil(15_000, advanceMs = 250) {
            // Only rows now attached to the RecyclerView are scanned. The first NewsItemViewHolder
            // is kept in the outer var so it is still there after the wait.
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<NewsItemViewHolder>().firstOrNull()
            row != null
        })
        val author = row!!.news!!.realPostContent!!

        tap(row!!.itemView.findViewById<View>(R.id.avatar_view))
        val opened = nextStarted(main)!!
        assertEquals(UserHomePageActivity::class.java.name, opened.component?.className)
        // getLongExtra returns the default 0 when the extra is absent, so a missing extra fails
        // here unless the author's id is itself 0.
        assertEquals(author.userId, opened.getLongExtra("EX_KEY_USER_ID", 0))

        val page = Robolectric.buildActivity(UserHomePageActivity::class.java, opened).setup().get()
        tap(page.toolbarBinding.actionRightMainMenu)
        ShadowLooper.idleMainLooper()
        val menu = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow as MenuPopup
        val rows = menu.contentView.findViewById<LinearLayout>(R.id.lly_body)
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertTrue(names.toString(), names.contains(page.getString(R.string.App_BlockUser_User, author.author)))
        page.finish()
        main.finish()
    }
}
