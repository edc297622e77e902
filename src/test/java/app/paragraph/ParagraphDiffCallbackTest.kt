/*
 * Calls ParagraphDiffCallback's three methods directly on pairs of ParagraphModel rows. Two
 * NewsLastParagraph rows for the same News that differ only in total count as the same item with
 * different contents, and the change payload is the string "changeItem". Rows of different
 * ParagraphModel kinds built from one News are never the same item.
 */
package app.paragraph

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The news detail list (NewsDetailAdapter) diffs its rows with ParagraphDiffCallback: when the
 * comments of the article arrive, the last paragraph stays the same row and is rebound with the
 * "changeItem" payload, not removed and inserted again.
 */
@RunWith(RobolectricTestRunner::class)
class ParagraphDiffCallbackTest {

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
    fun lastParagraphWithItsCommentTotalIsRebound() {
        val news = news(7L)
        val before = ParagraphModel.NewsLastParagraph(news, "")
        // Differs from before only in total, set to 3 comments.
        val after = ParagraphModel.NewsLastParagraph(news, "").apply { total = 3 }
        val callback = ParagraphDiffCallback()

        // Same news and same kind of row, so the adapter keeps the row instead of replacing it.
        assertTrue(callback.areItemsTheSame(before, after))
        assertFalse(callback.areContentsTheSame(before, after))
        // The adapter gets "changeItem" as the payload for this row.
        assertEquals("changeItem", callback.getChangePayload(before, after))
    }

    @Test
    fun rowsOfDifferentKindsAreNeverTheSame() {
        val news = news(7L)
        val callback = ParagraphDiffCallback()

        // Same News but different classes, HtmlParagraph and HtmlFirstParagraph, so the answer is
        // false.
        assertFalse(
            callback.areItemsTheSame(
                ParagraphModel.HtmlParagraph(news), ParagraphModel.HtmlFirstParagraph(news)
            )
        )
    }
}
