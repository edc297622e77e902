/*
 * Closed set of row kinds for a media detail list, so a `when` over MediaDetailModel can cover
 * every case.
 */
package com.telrenia.android.localnews.model

sealed class MediaDetailModel {
    data class TopHeaderItem(val desc: String? = null) : MediaDetailModel()
    data class MediaHeaderItem(val newsMedia: NewsMedia) : MediaDetailModel()
    data class MediaNewsItem(val news: News) : MediaDetailModel()
    /**
     * Carries plain media fields rather than a NewsMedia object.
     */
    data class MediaOfflineItem(
        val mediaId: Int, val mediaName: String, val iconUrl: String, val homeUrl: String
    ) : MediaDetailModel()

    data class BottomItem(val desc: String?) : MediaDetailModel()

}
