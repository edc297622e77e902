package com.telrenia.android.localnews.model

import adapter.SearchTag
import com.facebook.ads.NativeAd
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.election.ElectionCandidateDetail
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.model.election.ElectionVoteResult
import com.telrenia.android.localnews.network.rsp.ChildInfoDetail
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import com.telrenia.android.localnews.network.rsp.EarthquakeInfo
import com.telrenia.android.localnews.network.rsp.PersonInfoDetail
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.weather.data.WeatherInfo

/**
 * One row of a news list: the feeds' adapters pick their holder by the subtype, and
 * adapter.NewsDiffCallback compares rows of the same subtype.
 */
sealed class NewsModel {

    /**
     * Whether the first native ad goes right below this item (AdManager.insertAdItems). No list
     * item of the feeds carries such a mark, so the first ad follows the loader's index.
     */
    open fun isFirstNativeBelowThisNewModel(): Boolean = false

    /** A news row with its full card. */
    data class CommonNewsItem(val news: News) : NewsModel() {
        var isEditorChoice = false
        var select = false
    }

    /** A news row in the small (text and thumbnail) form. */
    data class CommonSmallItem(val news: News) : NewsModel()

    /** A user's post. */
    data class NorPostItem(val news: News) : NewsModel()

    /** A post of the election discussion. */
    data class ElectionDiscussItem(val news: News) : NewsModel()

    /** A search result. */
    data class SearchNewsItem(val news: News) : NewsModel()

    /** A news card of the card feed. */
    data class CardNewsItem(val news: News) : NewsModel()

    /** An ad slot, named by its position id. */
    data class AdItem(val positionId: String, val ad: Any? = null) : NewsModel()

    /** A native ad already loaded into the list. */
    data class NativeAdItem(val nativeAd: NativeAd) : NewsModel()

    /** An ad slot of the card feed. */
    data class AdCardItem(val positionId: String) : NewsModel()

    /** The footer of a list that has no more pages. */
    data class BottomItem(val desc: String) : NewsModel()

    /** The footer that expands a group; groupId names the group, desc its text. */
    data class ExpandItem(val groupId: String) : NewsModel() {
        var desc: String = ""
    }

    /** The prompt that asks for the user's location. */
    data class ForyouLocationItem(val desc: String = "") : NewsModel()

    /** The hint above the notices. */
    data class HintNoticeItem(val desc: String) : NewsModel()

    /** The hint at the head of a list. */
    data class HintHeadItem(val desc: String) : NewsModel()

    /** The hint that offers more cities. */
    data class LocalHintMoreCityItem(val desc: String) : NewsModel()

    /** The search tags shown as labels after the 10th local news item. */
    data class LableItem(val list: List<SearchTag>) : NewsModel()

    /** The local header with the weather. */
    data class WeatherHeaderItem(val weatherInfo: WeatherInfo?, val list: List<News>) : NewsModel()

    /** The local header. */
    data class LocalHeaderItem(val list: List<News>) : NewsModel()

    /** The top local news above the local feed. */
    data class LocalTopHeaderItem(val list: List<News>) : NewsModel()

    /** The hot search terms. */
    data class HotSearchTermItem(val list: List<DailyTrendingNewsInfo>) : NewsModel()

    /** The row of short videos. */
    data class ShortsVideoItem(val list: List<News>) : NewsModel()

    /** The followed media at the head of the follow feed (at most four); num is the number followed. */
    data class FollowMediaItem(val medias: List<NewsMediaV2>, val num: Int) : NewsModel()

    /** The recommended subjects of the post feed. */
    data class RecommendSubjectItem(val list: List<SubjectResp>) : NewsModel()

    /** The election banner; from is the source the election screen is opened with. */
    data class ForyouElectionBannerItem(val from: ElectionActivity.ElectionNavigator.ElectionSource) : NewsModel()

    /** The election schedules shown in a feed. */
    data class ForyouElectionScheduleItem(val scheduleInfos: List<ElectionSchedule>, val pageNum: Int) : NewsModel()

    /** One election schedule; from is the source its detail screen is opened with. */
    data class ElectionScheduleItem(
        val scheduleInfo: ElectionSchedule,
        val from: Int,
        val isDetail: Boolean
    ) : NewsModel()

    /** The footer of a schedule detail feed with no news. */
    data class ElectionScheduleBottomItem(val desc: String) : NewsModel()

    /** The candidates compared head to head. */
    data class ElectionCandidateH2hModel(val query: String, val candidates: List<ElectionCandidate>) : NewsModel()

    /** The vote result card. */
    data class ElectionVoteResultModel(val result: ElectionVoteResult) : NewsModel()

    /** The header of one candidate's feed. */
    data class ElectionSingleCandidateItem(
        val detail: ElectionCandidateDetail,
        val candidate: ElectionCandidate
    ) : NewsModel()

    /** A candidate summary row. */
    data class ElectionCandidateSummary(val candidate: ElectionCandidate) : NewsModel()

    /** A wanted or sought person; isCriminal for the wanted list's rows (PersonClickListener opens those as wanted). */
    data class PersonDetail(val personInfoDetail: PersonInfoDetail, val isCriminal: Boolean = false) : NewsModel()

    /** A missing child. */
    data class ChildDetail(val childInfoDetail: ChildInfoDetail) : NewsModel()

    /** The earthquakes of one day. */
    data class EarthquakeItem(val list: List<EarthquakeDetail>) : NewsModel()

    /** The title of the earthquake list. */
    data class EarthquakeTitleItem(val timeStamp: Long) : NewsModel()

    /** An earthquake of the list. */
    data class EarthquakeNorItem(val earthquakeDetail: EarthquakeDetail) : NewsModel()

    /** The last earthquake of the list. */
    data class EarthquakeLastItem(val earthquakeDetail: EarthquakeDetail) : NewsModel()

    /** The earthquake at the head of its news. */
    data class EarthquakeDetailItem(val earthquakeInfo: EarthquakeInfo) : NewsModel()

    /**
     * Ad slots and the bottom items draw no divider; every other item does.
     */
    fun checkDrawDivider() = this !is AdItem && this !is AdCardItem && this !is NativeAdItem &&
        this !is BottomItem && this !is ElectionScheduleBottomItem
}
