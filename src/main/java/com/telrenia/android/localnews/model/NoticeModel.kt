package com.telrenia.android.localnews.model

/**
 * Row kinds for the notice list; a divider may carry no notice.
 */
sealed class NoticeModel {

    data class NoticeItem(var notice: Notice) : NoticeModel()

    data class NoticeDividerItem(var notice: Notice? = null) : NoticeModel()

    data class RecommendNewsNotice(val str: String) : NoticeModel()

    /**
     * @param blackType 拉黑tip
     * @param blackEndTime 拉黑到什么时候end
     */
    data class BannedTipItem(val blackType: Int?, val blackEndTime: Long?) : NoticeModel()
}
