/*
 * Holds one image-load event with its location, load outcome and network type, plus a mutable
 * count that isUpEventSame leaves out of its match.
 */
package com.telrenia.android.localnews.model

/**
 * The generated equals and hashCode include count, so two beans for the same event but different
 * counts are unequal; isUpEventSame is the check that ignores count.
 */
data class ImageLoadBean constructor(
    val pictureType: String,
    val loadTime: String,
    var count: Int = 0,
    val currentCity: String,//地理位置
    val loadStatus: Boolean,//是否加载成功
    val netType: String,//网络类型
) {
    // Compares every field except count
    fun isUpEventSame(
        pictureType: String,
        loadTime: String,
        currentCity: String,
        loadStatus: Boolean,
        netType: String
    ): Boolean {
        return pictureType == this.pictureType && loadTime == this.loadTime &&
            currentCity == this.currentCity && loadStatus == this.loadStatus &&
            netType == this.netType
    }
}
