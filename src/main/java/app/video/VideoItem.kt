/*
 * Media list entry pairing a news item with its VideoType; equality compares both.
 */
package app.video

import com.telrenia.android.localnews.model.News

data class VideoItem(
    val news: News,
    val videoType: VideoType,
) : MediaListItem()
