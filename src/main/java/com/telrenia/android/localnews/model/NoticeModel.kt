package com.telrenia.android.localnews.model

/**
 * Row kinds for the notice list; a divider may carry no notice.
 */
sealed class NoticeModel {

    data class NoticeItem(var notice: Notice) : NoticeModel() {
        // GUESS: the tree holds no body for this; only its call site (CommentNoticeFragment.removeBlockedNotices)
        var news: News? = null
    }

    // GUESS: the tree holds no body for this; only its call site (CommentNoticeFragment's divider filter)
    data class NoticeTimeItem(val time: String) : NoticeModel()

    data class NoticeDividerItem(var notice: Notice? = null) : NoticeModel()

    data class RecommendNewsNotice(val str: String) : NoticeModel() {
        // GUESS: the tree holds no body for this; only its call site (CommentNoticeFragment's scroll tracking)
        var news: News = News()
    }

    /**
     * @param blackType 拉黑tip
     * @param blackEndTime 拉黑到什么时候end
     */
    data class BannedTipItem(val blackType: Int?, val blackEndTime: Long?) : NoticeModel()
}
