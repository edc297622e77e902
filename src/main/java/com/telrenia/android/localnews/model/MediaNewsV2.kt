/*
 * Pairs a news id with a media id and an Int type.
 */
package com.telrenia.android.localnews.model

data class MediaNewsV2(
    val newsId: Long,
    val mediaId: Int,
    val type: Int
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var id : Long = 0L
}
