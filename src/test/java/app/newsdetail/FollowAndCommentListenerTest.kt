/*
 * Builds a NewsContentWebFragment holding a News and calls FollowAndCommentListener with kind 0 on
 * it directly, without attaching the fragment. After each call the test reads the followed field
 * of that same News object, so it sees every change the listener makes to the fragment's news.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The news detail's follow toggle (FollowAndCommentListener kind 0, the detail's follow event):
 * each event flips the shown news between followed and not followed; an event without a payload
 * changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class FollowAndCommentListenerTest {

    /**
     * Builds a News with every constructor field set to zero or empty; only newsId changes between
     * calls.
     */
    private fun news(id: Long) = News(
        newsId = id, publishTime = 0L, createTime = 0L, updateTime = 0L, tags = "", categoryId = 0,
        areaKeywords = "", imageSize = "", hotCommentJson = "", isWebView = 0, articleTag = "",
        coverListJson = "", customInfoJson = "", hotTags = "", categoryTags = "", pushGroup = 0,
        commentatorListJson = "", lastReadTime = 0L, showContentType = 0, resId = 0, showFragment = 0,
        areaListJson = "", summary = "", objType = 0, userContentJson = "", electionContentJson = "",
        aiNewsFlag = 0, newsSourceTitle = "", dayTime = 0L, description = "", similarityFlag = 0,
        collectionCount = 0
    )

    @Test
    fun followEventFlipsTheShownNews() {
        val fragment = NewsContentWebFragment()
        val shown = news(11L)
        fragment.news = shown
        val listener = FollowAndCommentListener(fragment, 0)

        // followed starts at 0 on this News, so the first event sets it to 1; the event's payload
        // is never looked at, only whether it is null.
        listener.invoke(Any())
        assertEquals(1, shown.followed)

        // A null payload leaves followed at 1.
        listener.invoke(null)
        assertEquals(1, shown.followed)

        listener.invoke(Any())
        assertEquals(0, shown.followed)
    }
}
