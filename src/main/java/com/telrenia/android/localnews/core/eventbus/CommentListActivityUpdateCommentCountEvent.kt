/*
 * Carries a news id and a comment count to the bus observers.
 */
package com.telrenia.android.localnews.core.eventbus

class CommentListActivityUpdateCommentCountEvent(val newsId: Long, val commentCount: Int)
