package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.model.election.ElectionCandidateH2h
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.weather.data.WeatherInfo

/**
 * One row of the news detail list: app.newsdetail.adapter.NewsDetailAdapter picks its holder by
 * the subtype, and app.paragraph.ParagraphDiffCallback compares rows of the same subtype.
 * app.util2.NewsContentSplitter cuts a news text into the paragraph rows.
 */
sealed class ParagraphModel {

    /** The head of the article: the news header, its first text and the media; status is one of
     * "read_source", "full_is_loaded", "loading_full", "status_compliance", "change_follow". */
    data class FirstParagraph(val news: News, var paragraph: String, var status: String) : ParagraphModel()

    /** A text paragraph after the first; index is its number in the article. */
    data class NewsParagraph(val news: News, var paragraph: String, val index: Int) : ParagraphModel()

    /** An image between the text paragraphs. */
    data class NewsImageParagraph(val news: News, val imageUrl: String) : ParagraphModel()

    /** The end of the article: its last text, the reactions, the source link and the first
     * comments with their total. */
    data class NewsLastParagraph(val news: News, var paragraph: String) : ParagraphModel() {
        var total: Int = 0
        val comments: MutableList<Comment> = ArrayList()
        var hideLine: Boolean = false
    }

    /** The article shown as one HTML page. */
    data class HtmlParagraph(val news: News) : ParagraphModel()

    /** The header above the HTML page. */
    data class HtmlFirstParagraph(val news: News) : ParagraphModel()

    /** A post of a discussion, shown as the article. */
    data class PostDiscussItem(val news: News) : ParagraphModel()

    /** A recommended news row under the article. */
    data class RecommendCommonNews(val news: News) : ParagraphModel() {
        var isEditorChoice = false
    }

    /** A recommended user's post under the article. */
    data class NorPostItem(val news: News) : ParagraphModel()

    /** The related news of the article. */
    data class RelatedNewsItem(val list: List<News>, val isAiNews: Boolean) : ParagraphModel() {
        var hideLine: Boolean = false
    }

    /** The hot news. */
    data class HotNewsItem(val list: List<News>) : ParagraphModel()

    /** The row of short videos. */
    data class ShortsVideoItem(val list: List<News>) : ParagraphModel()

    /** The candidates compared head to head. */
    data class ElectionCandidateH2hModel(val title: String, val candidates: List<ElectionCandidateH2h>) : ParagraphModel()

    /** One election schedule; from is the source its detail screen is opened with. */
    data class ElectionScheduleItem(
        val scheduleInfo: ElectionSchedule,
        val from: Int,
        val isDetail: Boolean
    ) : ParagraphModel()

    /** The tip that offers the news widget, with its preview. */
    data class AddNewsMelteVanTipModel(val weatherInfo: WeatherInfo?, val news: List<News>) : ParagraphModel()

    /** The recommended-news notice. */
    data class RecommendNewsNotice(val str: String) : ParagraphModel()

    /** An ad slot, named by its position id. */
    data class AdItem(val positionId: String) : ParagraphModel()

    /** An ad between the text paragraphs; id counts the ads before it. */
    data class AdItemParagraph(val id: Int) : ParagraphModel()

    /** The ad among the recommended news. */
    data class AdItemRecommendNews(val id: String) : ParagraphModel()

    /**
     * True for the rows of the recommended list, which are parted by a divider; the article's own
     * rows run on without one.
     */
    fun checkDrawDivider(): Boolean {
        return this is RecommendCommonNews || this is NorPostItem
    }

    /** The same rule for the list under a web news page (DividerCheckWebParagraph). */
    fun checkDrawDividerWeb(): Boolean = checkDrawDivider()
}
