package com.telrenia.android.localnews.model

/**
 * Defines the two item kinds an image list can hold: an ad slot known only by its index, and an
 * image tied to a news id.
 */
sealed class ImageModel {
    companion object {
        const val IMAGE_TYPE_IMAGE = 1
        const val IMAGE_TYPE_AD = 2
    }

    data class ImageAd(val index: Int) : ImageModel()

    data class ImageBean(
        val index: Int,
        val cacheKey: String,
        val isCover: Boolean,
        val imageUrl: String,
        val url: String?,
        val newsId: Long
    ) : ImageModel()
}
