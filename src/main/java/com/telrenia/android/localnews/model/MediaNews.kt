/*
 * An immutable pair that links a news id to a media id.
 */
package com.telrenia.android.localnews.model

data class MediaNews(val newsId: Long, val mediaId: Int)
