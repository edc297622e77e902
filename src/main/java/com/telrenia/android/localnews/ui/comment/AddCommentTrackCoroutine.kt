/*
 * Reports a Comment_Click analytics event that carries trackInfo.from and an ObjType; it suspends
 * while the news is looked up by id, so the news's type can override the caller's objType.
 */
package com.telrenia.android.localnews.ui.comment

import app.util2.AnalyticsReporter

suspend fun NewsCommentHelper.addCommentTrack(newsId: Long, objType: Int) {
    val news = newsRepository.getNewsByNewsId(newsId)
    if (news != null) {
        // historyToday is tested first, so a historyToday short video reports ObjType 3, not 4.
        when {
            news.type == "historyToday" -> AnalyticsReporter.reportEvent(
                "Comment_Click",
                "From", trackInfo.from,
                "ObjType", "3"
            )
            news.isShortVideo -> AnalyticsReporter.reportEvent(
                "Comment_Click",
                "From", trackInfo.from,
                "ObjType", "4"
            )
            else -> AnalyticsReporter.reportEvent(
                "Comment_Click",
                "From", trackInfo.from,
                "ObjType", objType.toString()
            )
        }
    } else {
        AnalyticsReporter.reportEvent(
            "Comment_Click",
            "From", trackInfo.from,
            "ObjType", objType.toString()
        )
    }
}
