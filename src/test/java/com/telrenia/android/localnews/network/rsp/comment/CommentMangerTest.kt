/*
 * Checks CommentManger.markCommentLikeIsShow against two records for news 9. It returns false for
 * comment 1, whose record ends in zeros, and true for comment 2, whose record ends in ones.
 */
package com.telrenia.android.localnews.network.rsp.comment

import com.telrenia.android.localnews.model.CommentRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CommentMangerTest {

    @Test
    fun hiddenCommentIsLeftOutAndLikedOneComesBackLiked() {
        val hidden = Comment().copy(id = 1L, newId = 9L)
        val liked = Comment().copy(id = 2L, newId = 9L)
        val records = listOf(
            CommentRecord(9L, 1L, 0L, 0, 0),
            CommentRecord(9L, 2L, 0L, 1, 1),
        )

        assertFalse(CommentManger.markCommentLikeIsShow(hidden, records))
        assertTrue(CommentManger.markCommentLikeIsShow(liked, records))
        // The copy above never sets like, so this 1 is written by the call.
        assertEquals(1, liked.like)
    }
}
