/*
 * Closed set of notice kinds: two text notices with empty defaults, and a pushed news item.
 */
package adapter

import com.telrenia.android.localnews.model.News

sealed class NoticeState {
    data class RecommendNewsNotice(val str:String="") :NoticeState()
    data class LatestRecord(val content:String="") :NoticeState()
    data class PushNews(val news:News): NoticeState()
}
