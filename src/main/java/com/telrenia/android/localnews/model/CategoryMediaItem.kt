/*
 * Holds a titled, ordered group of media with an open flag.
 */
package com.telrenia.android.localnews.model

data class CategoryMediaItem(
    var isOpen: Boolean = true,
    val title: String,
    val orderNum: Int,
    val medias: List<NewsMedia>,
) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var position = 0

}
