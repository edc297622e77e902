/*
 * A list entry is either a lottery result or an ad slot; only lottery results ask for a draw
 * divider.
 */
package com.telrenia.android.localnews.model

sealed class LotteryMixedItem {
    data class LotteryItem(val lotteryData: LotteryData) : LotteryMixedItem()

    data class AdItem(val positionId: String) : LotteryMixedItem()

    fun checkDrawDivider() = this !is AdItem
}
