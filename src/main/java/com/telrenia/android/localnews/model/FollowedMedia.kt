/*
 * Models a followed-media list that mixes category headers with media items, each passing a
 * display name to the base class.
 */
package com.telrenia.android.localnews.model

sealed class FollowedMedia(val name: String) {
    data class MediaCategory(val category: String) : FollowedMedia(category) {
        /**
         * Body property, so equals and copy ignore it; it starts as false.
         */
        var isFirst: Boolean = false
    }

    /**
     * The display name comes from the wrapped media's mediaName.
     */
    data class MediaItem(val newsMedia: NewsMedia) : FollowedMedia(newsMedia.mediaName)
}
