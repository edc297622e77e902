/*
 * Runs one of many small UI, event and data actions through a single callable object. Callers
 * build it with a target, which is usually the screen, dialog, model or value the action works on,
 * and a kind number, then pass it wherever a one-argument function is expected. invoke receives
 * the argument, which may be a clicked View, an event-bus event, a flag, a page of comments, an
 * API client or a database connection, and the kind decides which branch casts both values and
 * acts. The class keeps no state of its own beyond the two fields; every effect lands on the
 * target or on shared helpers such as analytics, key-value storage and the event view model. Kinds
 * that reach a fragment's viewLifecycleOwner must run while that fragment's view exists, because
 * Fragment throws IllegalStateException otherwise.
 */
package app.callbacks2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import app.api.UserManager
import app.newsdetail.NewsDetailViewModel
import app.notice.BanAppealSubmitCoroutine
import app.resource.StringRes
import app.share2.ShareItem
import app.ui.binding.ArticleDetailBinding
import app.ui.binding.EditCardBinding
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.hideKeyboard
import app.util2.showToastResource
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.ad.FullScreenOpenScreenNativeAdActivity
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.dialog.AiSummaryReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.dialog.HintSwitchLanguageDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.dialog.ReadingActivityRuleDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.SingleEvent

/**
 * One callback type whose behaviour is picked by kind. Each kind expects a target and an arg of
 * one specific type and casts them without checking. A wrong pair fails with ClassCastException
 * when invoked, not when built. Most kinds return Unit; kind 20 returns the API call's result and
 * kind 22 returns a list of News.
 * Left out of the merged class, being another version's cases whose members exist nowhere in this
 * tree and that nothing builds: 9 (ModifyNickNameActivity's upload result), 13 (the detail
 * toolbar's taskView.refresh()) and 18 (SearchActivity.SaveHistoryCoroutine).
 */
class ActionLambda2(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 14 callback with the detail view model as its target, so the failure branch
     * can clear that model's detail data.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(value: Long, viewModel: NewsDetailViewModel) : this(viewModel, 14)

    /**
     * Casts target and arg to the pair the kind expects, runs that branch's action and returns
     * Unit. Kind 20 instead returns the result of the collection-cancel call and kind 22 returns
     * the loaded list of News. A target or arg of the wrong type throws ClassCastException here
     * rather than failing quietly.
     */
    override fun invoke(arg: Any?): Any? {
        // Every branch returns on its own, so no branch falls through into the next; any kind not
        // listed below, negative numbers included, lands in the final else branch.
        when (kind) {
            0 -> {
                // Reads the Context from the root view of the holder's binding, since the election
                // screen can only be started from an activity.
                val path =
                    (target as ElectionH2hHolder).binding.root.context
                (path as? FragmentActivity)?.let {
                    ElectionActivity.start(it, ElectionActivity.ElectionNavigator.ElectionSource.NewsDetail)
                }
                return Unit
            }
            1 -> {
                // Moves the pager one page back
                val path =
                    (target as CardNewsContentFragment).binding?.pager?.currentItem ?: 0
                // With the binding or pager missing the page index falls back to 0, so both a
                // missing pager and the first page end here with no change, because there is no
                // earlier page to show.
                if (path <= 0) return Unit
                // The true flag asks ViewPager to animate the move; for example, from page 3 this
                // scrolls smoothly to page 2.
                target.binding?.pager?.setCurrentItem(path - 1, true)
                return Unit
            }
            2 -> {
                // Only a LocationEvent with code 0 triggers the reset below; any other code leaves
                // storage, the view model and the feed untouched.
                val graph = arg as LocationEvent
                val user = graph.code
                if (user == 0) {
                    // Writes null under the crime report push key, so a value kept there from
                    // before no longer applies to the refreshed feed.
                    MmkvHelper.putObject(
                        null,
                        "KEY_CRIME_REPORT_PUSH",
                    )
                    val path = target as LocalFragment
                    // Sets both the topic id and the city id to empty strings before the refresh,
                    // so the reload does not keep the earlier topic or city filter.
                    path.localViewModel.apply {
                        topicId = ""
                        cityId = ""
                    }
                    // Queues a feed refresh through the fragment with 0 as its argument; the
                    // fields set above must already be in place when it runs.
                    path.enqueueRefresh(0)
                }
                return Unit
            }
            3 -> {
                val it = arg as View
                // The analytics event is sent on every tap, before the text is checked, so taps
                // with an empty appeal are counted too.
                AnalyticsReporter.reportEvent("UserBlocked_AppealPop_Submit")
                val path = target as BanAppealActivity
                // Takes the appeal text with outer whitespace trimmed; text that is empty or only
                // whitespace returns at once, so the keyboard stays open, no dialog appears and
                // nothing is sent.
                val returnA = (path.binding as EditCardBinding).editText.text.toString().trim().takeIf { it.isNotEmpty() } ?: return Unit
                // Hides the keyboard before the loading dialog covers the screen.
                path.hideKeyboard()
                // Shows the loading dialog only when it is not already up, so quick repeated taps
                // do not try to add the same dialog twice.
                if (!(path.lazyDelegate.value as LoadingDialogFragment).isShowing()) {
                    (path.lazyDelegate.value as LoadingDialogFragment).showDialog(path.supportFragmentManager)
                }
                // Runs the submit work in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed first; dismissing the loading dialog is left to that work.
                path.lifecycleScope.launch(block = { BanAppealSubmitCoroutine(path, returnA).invoke() })
                return Unit
            }
            4 -> {
                // The cast only checks the event type; whatever the event carries, the notice list
                // is fetched again with true passed to fetchNotices.
                val path = arg as RefreshUserEvent
                (target as CommentNoticeFragment).fetchNotices(true)
                return Unit
            }
            5 -> {
                val it = arg as View
                // Reports the skip tap first and then moves on to the main screen, so the event is
                // sent before this screen goes away.
                AnalyticsReporter.reportEvent("VIP_NewUser_ThirdPage_Skip_Click")
                (target as NewGuideSubscriptionActivity).navigateToMain()
                return Unit
            }
            6 -> {
                val it = arg as View
                (target as SafetyReportActivity).finish()
                return Unit
            }
            7 -> {
                val it = arg as View
                // Only reports the history tap; this kind does no navigation itself.
                AnalyticsReporter.reportEvent("EventList_History_Click")
                return Unit
            }
            8 -> {
                val it = arg as Boolean
                // Only a true flag posts the tab switch; false does nothing, so turning a city off
                // never moves the tab.
                if (it) {
                    // The event carries the city's service id, and the event class name serves as
                    // the key it is posted under, so listeners subscribe by that class.
                    val returnA = ManageCityTabSwitchEvent((target as City).serviceCityId)
                    (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                        ?.postEvent(false, ManageCityTabSwitchEvent::class.java.name, returnA)
                }
                return Unit
            }
            10 -> {
                // Shows or hides the loading dialog
                val it = arg as Boolean
                val path = target as MyContentCommentNorFragment
                // True shows the loading dialog on the parent fragment manager unless it is
                // already showing; false dismisses it only if it is showing. Repeated calls with
                // the same flag therefore change nothing.
                if (it) {
                    if (!(path.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                        (path.loadingDialog.value as LoadingDialogFragment).showDialog(path.parentFragmentManager)
                    }
                } else if ((path.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                    (path.loadingDialog.value as LoadingDialogFragment).dismissAllowingStateLoss()
                }
                return Unit
            }
            11 -> {
                val it = arg as View
                (target as VideoDetailActivity).finish()
                return Unit
            }
            12 -> {
                // Replaces the comments shown in the last paragraph
                val result = arg as PageResponse<Comment>
                val path = target as BaseNewsContentFragment<*>
                // Without a loaded news item the comment page is dropped, which also covers a
                // result that arrives after the screen has reset.
                path.news ?: return Unit
                var i = 0
                // An adapter that is not yet set means there is no list to update, so the result
                // is dropped as well.
                val paragraphAdapter = path.adapter ?: return Unit
                val listDataCur = paragraphAdapter.currentList
                // toMutableList copies the list but not its elements, so the paragraph found below
                // is the same object the adapter holds and changing it in place changes what the
                // adapter shows.
                val list = listDataCur.toMutableList()
                // The counter i tracks each element's position, and the copy keeps the adapter's
                // order, so i is also the adapter position; for example, in a list of header, body
                // and last paragraph, i reaches 2.
                for (newsList in list) {
                    if (newsList is ParagraphModel.NewsLastParagraph) {
                        try {
                            val data = list[i]
                            val path2 = data as? ParagraphModel.NewsLastParagraph
                            if (path2 != null) {
                                // Replaces the old comments with the new page instead of appending
                                // to them; when the page's list is null the comments end up empty
                                // while total still takes the page's count.
                                with(path2) {
                                    comments.clear()
                                    result.list?.also { comments.addAll(it) }
                                    // The total comes from the response count, not from the size
                                    // of the list just added, so it can be larger than the number
                                    // of comments shown.
                                    total = result.count
                                }
                            }
                            // The list was changed in place rather than by submitting a new list,
                            // so this tells the adapter to redraw that one row.
                            paragraphAdapter.notifyItemChanged(i)
                        } catch (e: Exception) {
                            // Any failure while updating the row is printed and dropped, and the
                            // branch then returns normally.
                            e.printStackTrace()
                            e.message
                        }
                        // Stops after the first last-paragraph row, so at most one row is updated
                        // even if several match.
                        return Unit
                    }
                    // The counter moves only on rows that do not match, so at the match it still
                    // holds that row's position.
                    ++i
                }
                return Unit
            }
            14 -> {
                // Runs when loading the detail fails; the error is not passed on and the detail
                // data is set to an event holding null.
                val it = arg as Throwable
                it.message
                (target as NewsDetailViewModel).detailNewsData.postValue(SingleEvent(null))
                return Unit
            }
            15 -> {
                val it = arg as View
                (target as FullScreenOpenScreenNativeAdActivity).finish()
                return Unit
            }
            16 -> {
                val returnA = arg as AddCommentEvent
                val path = target as BaseOldFeedFragment<*>
                // Works through the view lifecycle's scope, so the comment handling stops when the
                // fragment's view is destroyed. Invoking this while no view exists throws
                // IllegalStateException.
                val scope = path.viewLifecycleOwner.lifecycleScope
                scope.launch { path.onAddComment(returnA) }
                return Unit
            }
            17 -> {
                val returnA = arg as BlockMediaEvent
                val path = target as NewsListFragment
                // Same pattern as kind 16: block-media handling runs in the view lifecycle's scope
                // and is cancelled with the view.
                val scope = path.viewLifecycleOwner.lifecycleScope
                scope.launch { path.onBlockMedia(returnA) }
                return Unit
            }
            19 -> {
                val returnA = arg as DelUserContentEvent
                val path = target as SearchContentFragment
                // The delete is handled in the view lifecycle's scope, so results of a search
                // screen whose view is gone are not touched.
                val scope = path.viewLifecycleOwner.lifecycleScope
                scope.launch { path.onDelUserContent(returnA) }
                return Unit
            }
            20 -> {
                val returnA = arg as NewsApi
                // This local target shadows the property; the news item's id and object type make
                // up the request sent to cancel the collection.
                val target = target as News
                // Returns whatever the API call gives back without looking at it, so the caller
                // handles the result and any error.
                return returnA.cancelCollection(CommonNewsIdReq(target.newsId, target.objType))
            }
            21 -> {
                val it = arg as FollowTagEvent
                val path = target as TopNewsFragment
                val scope = path.viewLifecycleOwner.lifecycleScope
                // The event's content is not read; any followed-tag change reloads the hot search
                // list in the view lifecycle's scope.
                scope.launch { path.loadHotSearch() }
                return Unit
            }
            22 -> {
                // Loads the video news of the given type
                val sql = target as String
                val db = arg as SQLiteConnection
                // Joins the video news rows to news by news id and keeps news of the bound type
                // whose duplicate_show is 0 and whose is_interest is not 1. GROUP BY news.news_id
                // gives one row per news item even when video news lists it more than once, and
                // rows come back in ascending video news id order.
                val stmt = db.prepare("SELECT news.* FROM (select * from video_news) as baseNews  INNER JOIN news ON baseNews.news_id = news.news_id AND news.type=? AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY baseNews.id ASC")
                // The try block is paired with the finally block below, so the statement is closed
                // whether rows are read, a column is missing or a read fails.
                try {
                    val _argindex = 1
                    // SQLite parameters count from 1, so index 1 fills the only question mark in
                    // the query.
                    stmt.bindText(_argindex, sql)
                    // Each column index is looked up once, before stepping, and reused for every
                    // row. A column missing from the result makes this throw, which ends the
                    // branch before any row is read.
                    val _cursorIndexOfNewsId: Int = getColumnIndexOrThrow(stmt, "news_id")
                    val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(stmt, "title")
                    val _cursorIndexOfOrgImgUrl: Int = getColumnIndexOrThrow(stmt, "org_img_url")
                    val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(stmt, "img_url")
                    val _cursorIndexOfContent: Int = getColumnIndexOrThrow(stmt, "content")
                    val _cursorIndexOfLinkUrl: Int = getColumnIndexOrThrow(stmt, "link_url")
                    val _cursorIndexOfAuthor: Int = getColumnIndexOrThrow(stmt, "author")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(stmt, "type")
                    val _cursorIndexOfNewsType: Int = getColumnIndexOrThrow(stmt, "news_type")
                    val _cursorIndexOfLikeCount: Int = getColumnIndexOrThrow(stmt, "like_count")
                    val _cursorIndexOfPublishTime: Int = getColumnIndexOrThrow(stmt, "publish_time")
                    val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(stmt, "video_id")
                    val _cursorIndexOfMediaId: Int = getColumnIndexOrThrow(stmt, "media_id")
                    val _cursorIndexOfMediaName: Int = getColumnIndexOrThrow(stmt, "media_name")
                    val _cursorIndexOfMediaIconUrl: Int = getColumnIndexOrThrow(stmt, "media_icon_url")
                    val _cursorIndexOfFollowed: Int = getColumnIndexOrThrow(stmt, "followed")
                    val _cursorIndexOfCommentCount: Int = getColumnIndexOrThrow(stmt, "comment_count")
                    val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(stmt, "is_read")
                    val _cursorIndexOfIsShown: Int = getColumnIndexOrThrow(stmt, "is_shown")
                    val _cursorIndexOfMediaHomeUrl: Int = getColumnIndexOrThrow(stmt, "media_home_url")
                    val _cursorIndexOfContentTotalLength: Int = getColumnIndexOrThrow(stmt, "content_total_length")
                    val _cursorIndexOfFullContent: Int = getColumnIndexOrThrow(stmt, "full_content")
                    val _cursorIndexOfVoiceId: Int = getColumnIndexOrThrow(stmt, "voice_id")
                    val _cursorIndexOfPushShown: Int = getColumnIndexOrThrow(stmt, "push_shown")
                    val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(stmt, "thumbnail_url")
                    val _cursorIndexOfTopicId: Int = getColumnIndexOrThrow(stmt, "topic_id")
                    val _cursorIndexOfDuplicateShow: Int = getColumnIndexOrThrow(stmt, "duplicate_show")
                    val _cursorIndexOfHotWordFlag: Int = getColumnIndexOrThrow(stmt, "hot_word_flag")
                    val _cursorIndexOfShareCount: Int = getColumnIndexOrThrow(stmt, "share_count")
                    val _cursorIndexOfIsLiked: Int = getColumnIndexOrThrow(stmt, "is_liked")
                    val _cursorIndexOfReadCount: Int = getColumnIndexOrThrow(stmt, "read_count")
                    val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(stmt, "create_time")
                    val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(stmt, "update_time")
                    val _cursorIndexOfTags: Int = getColumnIndexOrThrow(stmt, "tags")
                    val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(stmt, "category_id")
                    val _cursorIndexOfAreaKeywords: Int = getColumnIndexOrThrow(stmt, "area_keywords")
                    val _cursorIndexOfImageSize: Int = getColumnIndexOrThrow(stmt, "image_size")
                    val _cursorIndexOfHotComment: Int = getColumnIndexOrThrow(stmt, "hot_comment")
                    val _cursorIndexOfIsWebView: Int = getColumnIndexOrThrow(stmt, "is_web_view")
                    val _cursorIndexOfArticleTags: Int = getColumnIndexOrThrow(stmt, "article_tags")
                    val _cursorIndexOfCoverList: Int = getColumnIndexOrThrow(stmt, "cover_list")
                    val _cursorIndexOfCustomInfo: Int = getColumnIndexOrThrow(stmt, "custom_info")
                    val _cursorIndexOfHotTags: Int = getColumnIndexOrThrow(stmt, "hot_tags")
                    val _cursorIndexOfCategoryTags: Int = getColumnIndexOrThrow(stmt, "category_tags")
                    val _cursorIndexOfPushGroup: Int = getColumnIndexOrThrow(stmt, "push_group")
                    val _cursorIndexOfCommentatorList: Int = getColumnIndexOrThrow(stmt, "commentator_list")
                    val _cursorIndexOfLastReadTime: Int = getColumnIndexOrThrow(stmt, "last_read_time")
                    val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(stmt, "content_type")
                    val _cursorIndexOfResId: Int = getColumnIndexOrThrow(stmt, "res_id")
                    val _cursorIndexOfShowFragment: Int = getColumnIndexOrThrow(stmt, "show_fragment")
                    val _cursorIndexOfAreaList: Int = getColumnIndexOrThrow(stmt, "area_list")
                    val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(stmt, "summary")
                    val _cursorIndexOfObjType: Int = getColumnIndexOrThrow(stmt, "obj_type")
                    val _cursorIndexOfUserContent: Int = getColumnIndexOrThrow(stmt, "user_content")
                    val _cursorIndexOfElectionContent: Int = getColumnIndexOrThrow(stmt, "election_content")
                    val _cursorIndexOfAiRewriteFlag: Int = getColumnIndexOrThrow(stmt, "ai_rewrite_flag")
                    val _cursorIndexOfNewsSourceTitle: Int = getColumnIndexOrThrow(stmt, "news_source_title")
                    val _cursorIndexOfDayTime: Int = getColumnIndexOrThrow(stmt, "day_time")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(stmt, "description")
                    val _cursorIndexOfSimilarityFlag: Int = getColumnIndexOrThrow(stmt, "similarity_flag")
                    val _cursorIndexOfCollectionCount: Int = getColumnIndexOrThrow(stmt, "collection_count")
                    val _cursorIndexOfNeedReporting: Int = getColumnIndexOrThrow(stmt, "need_reporting")
                    val _cursorIndexOfPushType: Int = getColumnIndexOrThrow(stmt, "push_type")
                    val _cursorIndexOfEventId: Int = getColumnIndexOrThrow(stmt, "event_id")
                    val _cursorIndexOfRecommendType: Int = getColumnIndexOrThrow(stmt, "recommend_type")
                    val _cursorIndexOfStateName: Int = getColumnIndexOrThrow(stmt, "state_name")
                    val _cursorIndexOfCityName: Int = getColumnIndexOrThrow(stmt, "city_name")
                    val _cursorIndexOfIso: Int = getColumnIndexOrThrow(stmt, "iso")
                    val _cursorIndexOfIsInterest: Int = getColumnIndexOrThrow(stmt, "is_interest")
                    val _cursorIndexOfIsHistory: Int = getColumnIndexOrThrow(stmt, "is_history")
                    val _cursorIndexOfBatchId: Int = getColumnIndexOrThrow(stmt, "batch_id")
                    val _cursorIndexOfCopyrighted: Int = getColumnIndexOrThrow(stmt, "copyrighted")
                    val _cursorIndexOfEndText: Int = getColumnIndexOrThrow(stmt, "end_text")
                    val _cursorIndexOfClickReport: Int = getColumnIndexOrThrow(stmt, "click_report")
                    val _cursorIndexOfAngryCount: Int = getColumnIndexOrThrow(stmt, "angry_count")
                    val _cursorIndexOfInterestedCount: Int = getColumnIndexOrThrow(stmt, "interested_count")
                    val _cursorIndexOfNotInterestedCount: Int = getColumnIndexOrThrow(stmt, "not_interested_count")
                    val _cursorIndexOfSurprisedCount: Int = getColumnIndexOrThrow(stmt, "surprised_count")
                    val _cursorIndexOfIsFake: Int = getColumnIndexOrThrow(stmt, "is_fake")
                    val _cursorIndexOfMediaType: Int = getColumnIndexOrThrow(stmt, "media_type")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(stmt, "id")
                    val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(stmt, "requestId")
                    val _result: MutableList<News> = mutableListOf()
                    // step moves to the next row and returns false once there are no more, so a
                    // query that matches nothing returns an empty list.
                    while (true) {
                        val true_ = stmt.step()
                        if (!true_) break
                        val _item: News
                        val _tmpNewsId: Long = stmt.getLong(_cursorIndexOfNewsId)
                        val _tmpTitle: String = stmt.getText(_cursorIndexOfTitle)
                        val _tmpOrgImgUrl: String = stmt.getText(_cursorIndexOfOrgImgUrl)
                        val _tmpImgUrl: String = stmt.getText(_cursorIndexOfImgUrl)
                        val _tmpContent: String = stmt.getText(_cursorIndexOfContent)
                        val _tmpLinkUrl: String = stmt.getText(_cursorIndexOfLinkUrl)
                        val _tmpAuthor: String = stmt.getText(_cursorIndexOfAuthor)
                        val _tmpType: String = stmt.getText(_cursorIndexOfType)
                        val _tmpNewsType: String = stmt.getText(_cursorIndexOfNewsType)
                        // Integer columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits; for example, 4294967297 becomes 1. Values inside
                        // the Int range come through unchanged.
                        val _tmpLikeCount: Int = stmt.getLong(_cursorIndexOfLikeCount).toInt()
                        val _tmpPublishTime: Long = stmt.getLong(_cursorIndexOfPublishTime)
                        val _tmpVideoId: String = stmt.getText(_cursorIndexOfVideoId)
                        val _tmpMediaId: Int = stmt.getLong(_cursorIndexOfMediaId).toInt()
                        val _tmpMediaName: String = stmt.getText(_cursorIndexOfMediaName)
                        val _tmpMediaIconUrl: String = stmt.getText(_cursorIndexOfMediaIconUrl)
                        val _tmpFollowed: Int = stmt.getLong(_cursorIndexOfFollowed).toInt()
                        val _tmpCommentCount: Int = stmt.getLong(_cursorIndexOfCommentCount).toInt()
                        val _tmpIsRead: Int = stmt.getLong(_cursorIndexOfIsRead).toInt()
                        val _tmpIsShown: Int = stmt.getLong(_cursorIndexOfIsShown).toInt()
                        val _tmpMediaHomeUrl: String = stmt.getText(_cursorIndexOfMediaHomeUrl)
                        val _tmpContentTotalLength: Int = stmt.getLong(_cursorIndexOfContentTotalLength).toInt()
                        // full_content and need_reporting are the two columns checked for SQL NULL
                        // before reading, so only those two fields can be null on the built News.
                        val _tmpFullContent: String?
                        if (stmt.isNull(_cursorIndexOfFullContent)) {
                            _tmpFullContent = null
                        } else {
                            _tmpFullContent = stmt.getText(_cursorIndexOfFullContent)
                        }
                        val _tmpVoiceId: String = stmt.getText(_cursorIndexOfVoiceId)
                        val _tmpPushShown: Int = stmt.getLong(_cursorIndexOfPushShown).toInt()
                        val _tmpThumbnailUrl: String = stmt.getText(_cursorIndexOfThumbnailUrl)
                        val _tmpTopicId: String = stmt.getText(_cursorIndexOfTopicId)
                        val _tmpDuplicateShow: Int = stmt.getLong(_cursorIndexOfDuplicateShow).toInt()
                        val _tmpHotWordFlag: Int = stmt.getLong(_cursorIndexOfHotWordFlag).toInt()
                        val _tmpShareCount: Int = stmt.getLong(_cursorIndexOfShareCount).toInt()
                        val _tmpIsLiked: Int = stmt.getLong(_cursorIndexOfIsLiked).toInt()
                        val _tmpReadCount: Int = stmt.getLong(_cursorIndexOfReadCount).toInt()
                        val _tmpCreateTime: Long = stmt.getLong(_cursorIndexOfCreateTime)
                        val _tmpUpdateTime: Long = stmt.getLong(_cursorIndexOfUpdateTime)
                        val _tmpTags: String = stmt.getText(_cursorIndexOfTags)
                        val _tmpCategoryId: Int = stmt.getLong(_cursorIndexOfCategoryId).toInt()
                        val _tmpAreaKeywords: String = stmt.getText(_cursorIndexOfAreaKeywords)
                        val _tmpImageSize: String = stmt.getText(_cursorIndexOfImageSize)
                        val _tmpHotComment: String = stmt.getText(_cursorIndexOfHotComment)
                        val _tmpIsWebView: Int = stmt.getLong(_cursorIndexOfIsWebView).toInt()
                        val _tmpArticleTags: String = stmt.getText(_cursorIndexOfArticleTags)
                        val _tmpCoverList: String = stmt.getText(_cursorIndexOfCoverList)
                        val _tmpCustomInfo: String = stmt.getText(_cursorIndexOfCustomInfo)
                        val _tmpHotTags: String = stmt.getText(_cursorIndexOfHotTags)
                        val _tmpCategoryTags: String = stmt.getText(_cursorIndexOfCategoryTags)
                        val _tmpPushGroup: Int = stmt.getLong(_cursorIndexOfPushGroup).toInt()
                        val _tmpCommentatorList: String = stmt.getText(_cursorIndexOfCommentatorList)
                        val _tmpLastReadTime: Long = stmt.getLong(_cursorIndexOfLastReadTime)
                        val _tmpContentType: Int = stmt.getLong(_cursorIndexOfContentType).toInt()
                        val _tmpResId: Int = stmt.getLong(_cursorIndexOfResId).toInt()
                        val _tmpShowFragment: Int = stmt.getLong(_cursorIndexOfShowFragment).toInt()
                        val _tmpAreaList: String = stmt.getText(_cursorIndexOfAreaList)
                        val _tmpSummary: String = stmt.getText(_cursorIndexOfSummary)
                        val _tmpObjType: Int = stmt.getLong(_cursorIndexOfObjType).toInt()
                        val _tmpUserContent: String = stmt.getText(_cursorIndexOfUserContent)
                        val _tmpElectionContent: String = stmt.getText(_cursorIndexOfElectionContent)
                        val _tmpAiRewriteFlag: Int = stmt.getLong(_cursorIndexOfAiRewriteFlag).toInt()
                        val _tmpNewsSourceTitle: String = stmt.getText(_cursorIndexOfNewsSourceTitle)
                        val _tmpDayTime: Long = stmt.getLong(_cursorIndexOfDayTime)
                        val _tmpDescription: String = stmt.getText(_cursorIndexOfDescription)
                        val _tmpSimilarityFlag: Int = stmt.getLong(_cursorIndexOfSimilarityFlag).toInt()
                        val _tmpCollectionCount: Int = stmt.getLong(_cursorIndexOfCollectionCount).toInt()
                        val _tmpNeedReporting: Int?
                        if (stmt.isNull(_cursorIndexOfNeedReporting)) {
                            _tmpNeedReporting = null
                        } else {
                            _tmpNeedReporting = stmt.getLong(_cursorIndexOfNeedReporting).toInt()
                        }
                        val _tmpPushType: Int = stmt.getLong(_cursorIndexOfPushType).toInt()
                        val _tmpEventId: String = stmt.getText(_cursorIndexOfEventId)
                        val _tmpRecommendType: String = stmt.getText(_cursorIndexOfRecommendType)
                        val _tmpStateName: String = stmt.getText(_cursorIndexOfStateName)
                        val _tmpCityName: String = stmt.getText(_cursorIndexOfCityName)
                        val _tmpIso: String = stmt.getText(_cursorIndexOfIso)
                        val _tmpIsInterest: Int = stmt.getLong(_cursorIndexOfIsInterest).toInt()
                        val _tmpIsHistory: String = stmt.getText(_cursorIndexOfIsHistory)
                        val _tmpBatchId: String = stmt.getText(_cursorIndexOfBatchId)
                        val _tmpCopyrighted: Int = stmt.getLong(_cursorIndexOfCopyrighted).toInt()
                        val _tmpEndText: String = stmt.getText(_cursorIndexOfEndText)
                        val _tmpClickReport: Int = stmt.getLong(_cursorIndexOfClickReport).toInt()
                        val _tmpAngryCount: Int = stmt.getLong(_cursorIndexOfAngryCount).toInt()
                        val _tmpInterestedCount: Int = stmt.getLong(_cursorIndexOfInterestedCount).toInt()
                        val _tmpNotInterestedCount: Int = stmt.getLong(_cursorIndexOfNotInterestedCount).toInt()
                        val _tmpSurprisedCount: Int = stmt.getLong(_cursorIndexOfSurprisedCount).toInt()
                        val _tmpIsFake: Int = stmt.getLong(_cursorIndexOfIsFake).toInt()
                        val _tmpMediaType: Int = stmt.getLong(_cursorIndexOfMediaType).toInt()
                        // Arguments are passed by position, so their order must match the News
                        // constructor's parameter order; a column added to the query needs its
                        // index lookup, its read and its place in this call to stay in step.
                        _item = News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
                        // id and requestId are not constructor parameters, so they are set on the
                        // item after it is built and before it is added.
                        _item.id = stmt.getLong(_cursorIndexOfId)
                        _item.requestId = stmt.getText(_cursorIndexOfRequestId)
                        _result.add(_item)
                    }
                    // The return runs before the finally block, so the statement is still closed
                    // after the list is handed back.
                    return _result
                } finally {
                    // Closing frees the prepared statement; the connection itself stays open for
                    // the caller.
                    stmt.close()
                }
            }
            23 -> {
                val it = arg as View
                AnalyticsReporter.reportEvent("AI_Summary_Report_NoBad")
                (target as AiSummaryReportDialogFragment).aiReport(1)
                return Unit
            }
            24 -> {
                val it = arg as View
                val path = target as ContactDialogFragment
                // Dismisses with state loss allowed, so a tap that lands after the host state was
                // saved does not throw.
                path.dismissAllowingStateLoss()
                return Unit
            }
            25 -> {
                val it = arg as View
                (target as HintSwitchLanguageDialogFragment).dismiss()
                return Unit
            }
            26 -> {
                val it = arg as View
                val path = target as LocationPermissionDialog
                // Runs the allow handler, when one is set, with the tapped view before the dialog
                // closes, so the handler still runs while the dialog is attached; with no handler
                // the tap only closes the dialog.
                path.onAllowClick?.invoke(it)
                path.dismissAllowingStateLoss()
                return Unit
            }
            27 -> {
                val it = arg as View
                val target = target as ReadingActivityRuleDialog
                // The local name shadows the target property; the dialog closes with state loss
                // allowed, like the contact dialog.
                target.dismissAllowingStateLoss()
                return Unit
            }
            28 -> {
                val it = arg as View
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_COPY_LINK)
                return Unit
            }
            else -> {
                // Catches every kind not matched above, so a kind number that is misspelled or out
                // of range still casts the target to the share image dialog and throws
                // ClassCastException if the target is anything else.
                val it = arg as View
                val path = target as ShareImageToDialog
                (path.shareController)?.invoke(ShareItem.ITEM_IMAGE_TWITTER)
                return Unit
            }
        }
    }
}
