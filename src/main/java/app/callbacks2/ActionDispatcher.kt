/*
 * Routes UI clicks, event-bus events, query results and errors to the screen, dialog, popup or
 * view model held in target, and also reads one city's news from the database. Each instance binds
 * a receiver and a kind, and invoke later receives the callback's single argument. The when block
 * in invoke picks the branch. Most branches forward to a member of the receiver, log an analytics
 * event, start an activity or launch a coroutine in a lifecycle, main or app-wide scope. Kind 20
 * is the only branch that reaches queryCityNews, which reads over a caller-supplied
 * SQLiteConnection and returns the rows. No state is kept between calls beyond the two constructor
 * values.
 */
package app.callbacks2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import appearance.EmptyViewConfig
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.BackgroundFavorEvent
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.TaskOneTimeCompleteStepOverEvent
import com.telrenia.android.localnews.meltevan.LongNewsMelteVan
import com.telrenia.android.localnews.meltevan.MinWeatherMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.election.ElectionCandidateDetail
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.home.weather.hourlyChartUpdate
import com.telrenia.android.localnews.ui.news.detail.NewsTimeLineContentFragment
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.me.favor.FavorNewsFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.tencent.mmkv.MMKV
import app.mycontent.MyContentLikeViewModel
import app.share.MultiCallbackLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.comment.CommentLikeHelper
import app.ads.support.AdHelper
import app.dialog.ListPopup
import app.zalvevan.CrimeMapLabels
import app.zalvevan.ZalveVanDismissListener
import app.zalvevan.ShowWidgetTipCoroutine
import app.share2.ShareItem
import app.popup.AddMelteVanTipPop
import app.popup.PostSuccessTipPop
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.dpToPx
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView

/**
 * One Function1 serves many callbacks, and [kind] selects which one. Each branch casts [target]
 * and the invoked value to the exact types it expects, so pairing a kind with the wrong target or
 * value throws ClassCastException. Every branch returns Unit except kind 20, which returns the
 * query result. Any kind not listed falls into the last branch, which expects a
 * ManageCityTabSwitchEvent.
 */
// Left out of the merged class, being another version's cases whose members exist nowhere in this
// tree: 2 (CommentNoticeFragment's loadMoreState, the view model's banType/banEndTime,
// updateReadState), 9 (a Room row reader over k4.d_2 into a FollowViewModel function), 15
// (HotNewsActivity.pendingRefresh), 17 (SearchContentFragment's noNetworkView/emptyView/rootLayout
// list) and 18 (VideoNewsAdapter.VideoHolder, PlayState). This version's screens handle these
// events themselves.
@Suppress("UNCHECKED_CAST", "SpellCheckingInspection")
class ActionDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /** Loads the news of the city named by [target], unread items first. */
    private fun queryCityNews(value: Any?): Any? {
        // The city name comes from target, so a dispatcher built for kind 20 must be created with
        // a String.
        val cityName = target as String
        // The connection belongs to the caller. This method closes only the statement it prepares,
        // never the connection.
        val connection = value as SQLiteConnection
        // The subselect keeps only this city's city_news rows. The inner join then drops news with
        // duplicate_show set or is_interest equal to 1. GROUP BY collapses a news item linked to
        // the city more than once into one row. Ordering puts unread rows first, then follows
        // city_news.id. For example, A (is_read 1, id 1) and B (is_read 0, id 5) come back as B,
        // A. res_id is taken from city_news under an alias.
        val stmt = connection.prepare("SELECT news.*, city_news.res_id as res_id FROM (select * from city_news where city_news.city_name== ?) as city_news INNER JOIN news ON city_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY news.is_read ASC, city_news.id ASC")
        // The finally block closes the statement even when a column lookup, a step or a News
        // construction throws.
        try {
            // SQLite placeholders are 1-based, so index 1 is the single ? in the subselect.
            stmt.bindText(1, cityName)
            // Every index is resolved once by name before the loop. getColumnIndexOrThrow throws
            // when a name is absent from the result, so a column that is renamed or dropped fails
            // here, before any row is read.
            val colNewsId = getColumnIndexOrThrow(stmt, "news_id")
            val colTitle = getColumnIndexOrThrow(stmt, "title")
            val colOrgImgUrl = getColumnIndexOrThrow(stmt, "org_img_url")
            val colImgUrl = getColumnIndexOrThrow(stmt, "img_url")
            val colContent = getColumnIndexOrThrow(stmt, "content")
            val colLinkUrl = getColumnIndexOrThrow(stmt, "link_url")
            val colAuthor = getColumnIndexOrThrow(stmt, "author")
            val colType = getColumnIndexOrThrow(stmt, "type")
            val colNewsType = getColumnIndexOrThrow(stmt, "news_type")
            val colLikeCount = getColumnIndexOrThrow(stmt, "like_count")
            val colPublishTime = getColumnIndexOrThrow(stmt, "publish_time")
            val colVideoId = getColumnIndexOrThrow(stmt, "video_id")
            val colMediaId = getColumnIndexOrThrow(stmt, "media_id")
            val colMediaName = getColumnIndexOrThrow(stmt, "media_name")
            val colMediaIconUrl = getColumnIndexOrThrow(stmt, "media_icon_url")
            val colFollowed = getColumnIndexOrThrow(stmt, "followed")
            val colCommentCount = getColumnIndexOrThrow(stmt, "comment_count")
            val colIsRead = getColumnIndexOrThrow(stmt, "is_read")
            val colIsShown = getColumnIndexOrThrow(stmt, "is_shown")
            val colMediaHomeUrl = getColumnIndexOrThrow(stmt, "media_home_url")
            val colContentTotalLength = getColumnIndexOrThrow(stmt, "content_total_length")
            val colFullContent = getColumnIndexOrThrow(stmt, "full_content")
            val colVoiceId = getColumnIndexOrThrow(stmt, "voice_id")
            val colPushShown = getColumnIndexOrThrow(stmt, "push_shown")
            val colThumbnailUrl = getColumnIndexOrThrow(stmt, "thumbnail_url")
            val colTopicId = getColumnIndexOrThrow(stmt, "topic_id")
            val colDuplicateShow = getColumnIndexOrThrow(stmt, "duplicate_show")
            val colHotWordFlag = getColumnIndexOrThrow(stmt, "hot_word_flag")
            val colShareCount = getColumnIndexOrThrow(stmt, "share_count")
            val colIsLiked = getColumnIndexOrThrow(stmt, "is_liked")
            val colReadCount = getColumnIndexOrThrow(stmt, "read_count")
            val colCreateTime = getColumnIndexOrThrow(stmt, "create_time")
            val colUpdateTime = getColumnIndexOrThrow(stmt, "update_time")
            val colTags = getColumnIndexOrThrow(stmt, "tags")
            val colCategoryId = getColumnIndexOrThrow(stmt, "category_id")
            val colAreaKeywords = getColumnIndexOrThrow(stmt, "area_keywords")
            val colImageSize = getColumnIndexOrThrow(stmt, "image_size")
            val colHotComment = getColumnIndexOrThrow(stmt, "hot_comment")
            val colIsWebView = getColumnIndexOrThrow(stmt, "is_web_view")
            val colArticleTags = getColumnIndexOrThrow(stmt, "article_tags")
            val colCoverList = getColumnIndexOrThrow(stmt, "cover_list")
            val colCustomInfo = getColumnIndexOrThrow(stmt, "custom_info")
            val colHotTags = getColumnIndexOrThrow(stmt, "hot_tags")
            val colCategoryTags = getColumnIndexOrThrow(stmt, "category_tags")
            val colPushGroup = getColumnIndexOrThrow(stmt, "push_group")
            val colCommentatorList = getColumnIndexOrThrow(stmt, "commentator_list")
            val colLastReadTime = getColumnIndexOrThrow(stmt, "last_read_time")
            val colContentType = getColumnIndexOrThrow(stmt, "content_type")
            // res_id resolves to the alias from the joined city_news subselect, not to a column of
            // news.
            val colResId = getColumnIndexOrThrow(stmt, "res_id")
            val colShowFragment = getColumnIndexOrThrow(stmt, "show_fragment")
            val colAreaList = getColumnIndexOrThrow(stmt, "area_list")
            val colSummary = getColumnIndexOrThrow(stmt, "summary")
            val colObjType = getColumnIndexOrThrow(stmt, "obj_type")
            val colUserContent = getColumnIndexOrThrow(stmt, "user_content")
            val colElectionContent = getColumnIndexOrThrow(stmt, "election_content")
            val colAiRewriteFlag = getColumnIndexOrThrow(stmt, "ai_rewrite_flag")
            val colNewsSourceTitle = getColumnIndexOrThrow(stmt, "news_source_title")
            val colDayTime = getColumnIndexOrThrow(stmt, "day_time")
            val colDescription = getColumnIndexOrThrow(stmt, "description")
            val colSimilarityFlag = getColumnIndexOrThrow(stmt, "similarity_flag")
            val colCollectionCount = getColumnIndexOrThrow(stmt, "collection_count")
            val colNeedReporting = getColumnIndexOrThrow(stmt, "need_reporting")
            val colPushType = getColumnIndexOrThrow(stmt, "push_type")
            val colEventId = getColumnIndexOrThrow(stmt, "event_id")
            val colRecommendType = getColumnIndexOrThrow(stmt, "recommend_type")
            val colStateName = getColumnIndexOrThrow(stmt, "state_name")
            val colCityName = getColumnIndexOrThrow(stmt, "city_name")
            val colIso = getColumnIndexOrThrow(stmt, "iso")
            val colIsInterest = getColumnIndexOrThrow(stmt, "is_interest")
            val colIsHistory = getColumnIndexOrThrow(stmt, "is_history")
            val colBatchId = getColumnIndexOrThrow(stmt, "batch_id")
            val colCopyrighted = getColumnIndexOrThrow(stmt, "copyrighted")
            val colEndText = getColumnIndexOrThrow(stmt, "end_text")
            val colClickReport = getColumnIndexOrThrow(stmt, "click_report")
            val colAngryCount = getColumnIndexOrThrow(stmt, "angry_count")
            val colInterestedCount = getColumnIndexOrThrow(stmt, "interested_count")
            val colNotInterestedCount = getColumnIndexOrThrow(stmt, "not_interested_count")
            val colSurprisedCount = getColumnIndexOrThrow(stmt, "surprised_count")
            val colIsFake = getColumnIndexOrThrow(stmt, "is_fake")
            val colMediaType = getColumnIndexOrThrow(stmt, "media_type")
            // id and requestId are looked up with the rest, but they are assigned after
            // construction rather than passed to News.
            val colId = getColumnIndexOrThrow(stmt, "id")
            val colRequestId = getColumnIndexOrThrow(stmt, "requestId")
            // An unknown city or one whose news are all filtered out yields an empty list, not
            // null.
            val result = ArrayList<News>()
            // step advances one row per call and returns false after the last row, which ends the
            // loop.
            while (stmt.step()) {
                // Arguments are positional, so their order must match the News constructor
                // exactly. Integer columns are read as Long and narrowed with toInt, which keeps
                // only the low 32 bits. Only full_content and need_reporting are checked with
                // isNull first; each yields null when its column is NULL.
                val news = News(
                    stmt.getLong(colNewsId),
                    stmt.getText(colTitle),
                    stmt.getText(colOrgImgUrl),
                    stmt.getText(colImgUrl),
                    stmt.getText(colContent),
                    stmt.getText(colLinkUrl),
                    stmt.getText(colAuthor),
                    stmt.getText(colType),
                    stmt.getText(colNewsType),
                    stmt.getLong(colLikeCount).toInt(),
                    stmt.getLong(colPublishTime),
                    stmt.getText(colVideoId),
                    stmt.getLong(colMediaId).toInt(),
                    stmt.getText(colMediaName),
                    stmt.getText(colMediaIconUrl),
                    stmt.getLong(colFollowed).toInt(),
                    stmt.getLong(colCommentCount).toInt(),
                    stmt.getLong(colIsRead).toInt(),
                    stmt.getLong(colIsShown).toInt(),
                    stmt.getText(colMediaHomeUrl),
                    stmt.getLong(colContentTotalLength).toInt(),
                    if (stmt.isNull(colFullContent)) null else stmt.getText(colFullContent),
                    stmt.getText(colVoiceId),
                    stmt.getLong(colPushShown).toInt(),
                    stmt.getText(colThumbnailUrl),
                    stmt.getText(colTopicId),
                    stmt.getLong(colDuplicateShow).toInt(),
                    stmt.getLong(colHotWordFlag).toInt(),
                    stmt.getLong(colShareCount).toInt(),
                    stmt.getLong(colIsLiked).toInt(),
                    stmt.getLong(colReadCount).toInt(),
                    stmt.getLong(colCreateTime),
                    stmt.getLong(colUpdateTime),
                    stmt.getText(colTags),
                    stmt.getLong(colCategoryId).toInt(),
                    stmt.getText(colAreaKeywords),
                    stmt.getText(colImageSize),
                    stmt.getText(colHotComment),
                    stmt.getLong(colIsWebView).toInt(),
                    stmt.getText(colArticleTags),
                    stmt.getText(colCoverList),
                    stmt.getText(colCustomInfo),
                    stmt.getText(colHotTags),
                    stmt.getText(colCategoryTags),
                    stmt.getLong(colPushGroup).toInt(),
                    stmt.getText(colCommentatorList),
                    stmt.getLong(colLastReadTime),
                    stmt.getLong(colContentType).toInt(),
                    stmt.getLong(colResId).toInt(),
                    stmt.getLong(colShowFragment).toInt(),
                    stmt.getText(colAreaList),
                    stmt.getText(colSummary),
                    stmt.getLong(colObjType).toInt(),
                    stmt.getText(colUserContent),
                    stmt.getText(colElectionContent),
                    stmt.getLong(colAiRewriteFlag).toInt(),
                    stmt.getText(colNewsSourceTitle),
                    stmt.getLong(colDayTime),
                    stmt.getText(colDescription),
                    stmt.getLong(colSimilarityFlag).toInt(),
                    stmt.getLong(colCollectionCount).toInt(),
                    if (stmt.isNull(colNeedReporting)) null else stmt.getLong(colNeedReporting).toInt(),
                    stmt.getLong(colPushType).toInt(),
                    stmt.getText(colEventId),
                    stmt.getText(colRecommendType),
                    stmt.getText(colStateName),
                    stmt.getText(colCityName),
                    stmt.getText(colIso),
                    stmt.getLong(colIsInterest).toInt(),
                    stmt.getText(colIsHistory),
                    stmt.getText(colBatchId),
                    stmt.getLong(colCopyrighted).toInt(),
                    stmt.getText(colEndText),
                    stmt.getLong(colClickReport).toInt(),
                    stmt.getLong(colAngryCount).toInt(),
                    stmt.getLong(colInterestedCount).toInt(),
                    stmt.getLong(colNotInterestedCount).toInt(),
                    stmt.getLong(colSurprisedCount).toInt(),
                    stmt.getLong(colIsFake).toInt(),
                    stmt.getLong(colMediaType).toInt()
                )
                // id and requestId are set as properties on the built object, so they follow the
                // constructor call.
                news.id = stmt.getLong(colId)
                news.requestId = stmt.getText(colRequestId)
                result.add(news)
            }
            // The list is returned before the finally block runs, and the statement is still
            // closed afterwards.
            return result
        } finally {
            stmt.close()
        }
    }

    /**
     * The result is the News list for kind 20 and Unit for every other branch. Callers that ignore
     * the return value can treat all kinds alike.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Opens the candidate's source URL in whatever app handles ACTION_VIEW, using the
            // clicked view's context.
            0 -> {
                val minCard = target as ElectionCandidateDetail
                val context = (value as View).context
                val url = minCard.sourceUrl
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // NEW_TASK lets the start succeed even when the view's context is not an
                    // activity. Assigning flags replaces any flags set earlier.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    // A failure, such as no app handling the URL, is printed and swallowed, so the
                    // tap simply does nothing.
                    ex.printStackTrace()
                }
                Unit
            }
            1 -> {
                // The cast only checks that the argument is the expected event type. Nothing from
                // the event is read.
                value as RefreshUserEvent
                (target as CardNewsFragment).onPrepare()
                Unit
            }
            // Reloads the task list once a one-time step completes. The coroutine uses the
            // activity's lifecycleScope, so it is cancelled when the activity is destroyed.
            3 -> {
                value as TaskOneTimeCompleteStepOverEvent
                val activity = target as TaskActivity
                activity.lifecycleScope.launch {
                    activity.loadTasks()
                }
                Unit
            }
            4 -> {
                // A null list is ignored and no coroutine is launched.
                val data = value as List<*>?
                if (data != null) {
                    val activity = target as WeatherDetailActivity
                    activity.lifecycleScope.launch {
                        // The cast to List<WeatherInfo> is unchecked per element. An element of
                        // another type fails only when hourlyChartUpdate reads it.
                        hourlyChartUpdate(activity, data as List<WeatherInfo>)
                    }
                }
                Unit
            }
            // Guest-login click.
            5 -> {
                value as View
                val activity = target as LoginActivity
                val source = activity.entryFrom
                if (source != null) {
                    // The analytics event is logged only when entryFrom is known.
                    AnalyticsReporter.logEvent("Login_Guest", "From", source.label)
                }
                // finishLogin is reached whether or not the event was logged.
                activity.finishLogin(3)
                Unit
            }
            // Shows a filter list under the clicked view, after flipping the filter arrow icon to
            // its upper variant.
            6 -> {
                val view = value as View
                val activity = target as ZalveVanActivity
                activity.binding.ivFilterArrow.setImageResource(R.drawable.icon_line_arrow_upper_small)
                val screenSize = Point()
                // Screen size comes from the activity's display metrics. If reading them throws,
                // it falls back to 1080 by 1920.
                try {
                    val displayMetrics = activity.resources.displayMetrics
                    screenSize.x = displayMetrics.widthPixels
                    screenSize.y = displayMetrics.heightPixels
                } catch (e: Exception) {
                    screenSize.x = 1080
                    screenSize.y = 1920
                }
                // The popup takes two thirds of the screen width. Integer division happens first,
                // so 1080 gives 360 * 2 = 720, and 1000 gives 333 * 2 = 666.
                val width = (screenSize.x / 3) * 2
                val dayNameMap = CrimeMapLabels.dayNames
                val stringBuilderActions = ArrayList<String>(dayNameMap.size)
                // Each map value is used as a string resource id, and the labels follow the map's
                // iteration order. The keys are not used.
                for ((str, num) in dayNameMap.entries) {
                    val string = activity.getString(num.toInt())
                    stringBuilderActions.add(string)
                }
                // Each selection creates a new MultiCallbackLambda for the activity and passes it
                // the chosen index and label.
                val listPopup = ListPopup(activity, width, stringBuilderActions, { index, label -> MultiCallbackLambda(activity, 1).invoke(index, label) })
                listPopup.setOnDismissListener(ZalveVanDismissListener(activity))
                // The dismiss listener is attached before the popup is shown, so every close path
                // reaches it.
                listPopup.showAtAnchor(view)
                Unit
            }
            7 -> {
                // The error may be null.
                val it = value as Throwable?
                val activity = target as SafetyReportActivity
                // The report query's error path (ShowWidgetTipCoroutine.loadingFailure) runs on the
                // main dispatcher.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // A null error is replaced by a new Throwable, so loadingFailure always
                    // receives a non-null value.
                    ShowWidgetTipCoroutine(activity).loadingFailure(it ?: Throwable())
                }
                Unit
            }
            8 -> {
                // The event is only type-checked. The fragment reloads its whole list rather than
                // applying the single change.
                val event = value as FavorNewsEvent
                (target as FavorNewsFragment).refreshData()
                Unit
            }
            10 -> {
                val it = value as Throwable?
                val viewModel = target as MyContentLikeViewModel
                // postValue hands values to the main thread, so this branch can run on any thread.
                // If several posts land before delivery, observers see only the last one.
                viewModel.loading.postValue(false)
                // An ApiException posts a pair of its n value and a null news. Any other error
                // posts null instead.
                if (it is ApiException) {
                    viewModel.electionNews.postValue(Pair(it.n, null) as Pair<Int, News>)
                } else {
                    viewModel.electionNews.postValue(null)
                }
                Unit
            }
            11 -> {
                val hidden = value as Boolean
                val fragment = target as BaseNewsContentFragment<*>
                // When the fragment has no adapter yet, the call is skipped and nothing changes.
                fragment.adapter?.setLastLineHidden(hidden)
                Unit
            }
            12 -> {
                val it = value as BackgroundFavorEvent
                val news = target as NewsDetailActivity
                val currentNews = news.news
                // The favor count is posted only for the news on screen. With event id 42 and
                // displayed id 42 it updates; with no news shown, or another id, it is left
                // untouched.
                if (currentNews == null || it.newsId != currentNews.newsId) {
                    Unit
                } else {
                    news.viewModel.favorCountData.postValue(it.favor)
                }
                Unit
            }
            13 -> {
                val view = value as View
                val activity = target as NewsLinkActivity
                // Logs the click before starting ZalveVanActivity, marking the start with the
                // extra from=icon.
                AnalyticsReporter.logEvent("CrimeMap_Click", "From", "WebLink")
                val intent = Intent(activity, ZalveVanActivity::class.java)
                intent.putExtra("from", "icon")
                activity.startActivity(intent)
                Unit
            }
            14 -> {
                value as View
                // context is null while the fragment is detached, and then nothing is started.
                val context = (target as NewsTimeLineContentFragment).context
                if (context != null) {
                    ProductionActivity.Navigator.start(context, "AINewsDetail_Timeline_Click")
                }
                Unit
            }
            // Toggles the like on the comment shown in the replies screen.
            16 -> {
                val view = value as View
                val activity = target as RepliesListActivity
                val createTip = activity.comment
                if (createTip != null) {
                    // The animation plays and the like action is disabled only when going from not
                    // liked to liked. Unliking updates the status without animation.
                    if (!createTip.isLike()) {
                        activity.binding.animLike.setVisibility(View.VISIBLE)
                        activity.binding.animLike.playAnimation()
                        activity.binding.actionLike.setEnabled(false)
                    }
                    // The new status is the negation of the current one: a liked comment becomes
                    // unliked, and an unliked one becomes liked. Without a comment nothing
                    // happens.
                    CommentLikeHelper.updateCommentLikeStatus(activity.objType, createTip, createTip.isLike().not())
                }
                Unit
            }
            19 -> {
                val view = value as View
                AnalyticsReporter.logEvent("Widget_Add_Click", "From", "Me")
                val activity = target as MelteVanQuickAddActivity
                // Requests pinning of the MinWeatherMelteVan widget with origin Me, then sets
                // shouldRefresh on the activity.
                NewsMelteVanHelper.addWidget(activity, MinWeatherMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me)
                activity.shouldRefresh = true
                Unit
            }
            20 -> {
                // This is the only branch whose result is not Unit.
                queryCityNews(value)
            }
            21 -> {
                val view = value as View
                val activity = target as CameraPermissionDialog
                // Opens the app's settings screen from the camera permission dialog.
                activity.openAppSettings()
                Unit
            }
            // Chooses the report scene from the news object type, logs for some types, then opens
            // the custom report dialog.
            22 -> {
                val view = value as View
                val fragment = target as NewsReportDialogFragment
                val news = fragment.news
                // Discuss gives the scene Election_Post and logs with that value. Video and New
                // keep fragment.from and log with it. Post and any other type keep fragment.from
                // without logging. With no news, the scene is fragment.from and nothing is logged.
                val scene = if (news != null) {
                    val objType = news.objType
                    var scene = fragment.from
                    if (objType == ObjTypeEnum.Video.type) {
                        scene = fragment.from
                        AnalyticsReporter.logEvent("Sum_NoneInterested_Others_Click", "From", fragment.from)
                    } else if (objType == ObjTypeEnum.New.type) {
                        scene = fragment.from
                        AnalyticsReporter.logEvent("Sum_NoneInterested_Others_Click", "From", fragment.from)
                    } else if (objType != ObjTypeEnum.Post.type) {
                        if (objType == ObjTypeEnum.Discuss.type) {
                            scene = "Election_Post"
                            AnalyticsReporter.logEvent("Sum_NoneInterested_Others_Click", "From", "Election_Post")
                        } else {
                            scene = fragment.from
                        }
                    }
                    scene
                } else {
                    fragment.from
                }
                val manager = fragment.hostFragmentManager
                // The report dialog opens only when a host fragment manager is available. A
                // missing news object sends 0 as its id.
                if (manager != null) {
                    fragment.customReportDialog.showReport(
                        manager,
                        scene ?: fragment.from,
                        fragment.news?.newsId ?: 0L
                    )
                }
                // The dialog closes whether or not the report was shown. Allowing state loss
                // avoids an IllegalStateException when this runs after the host saved its state.
                fragment.dismissAllowingStateLoss()
                Unit
            }
            23 -> {
                value as View
                (target as RateDialogFragment).rate(2)
                Unit
            }
            24 -> {
                val view = value as View
                val dialog = target as ReportCommentDialog
                // The report type from the dialog is logged as the ObjType parameter.
                AnalyticsReporter.logEvent("Comment_Report_HideThisComment_Click", "ObjType", dialog.getReportType())
                val activity = dialog.requireActivity()
                // The launch uses the host activity's lifecycleScope, so postHiddenCommentEvent is not
                // cancelled when the dialog alone goes away.
                activity.lifecycleScope.launch {
                    dialog.postHiddenCommentEvent()
                }
                Unit
            }
            25 -> {
                val view = value as View
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_FACEBOOK_MESSENGER)
                Unit
            }
            26 -> {
                value as View
                // Records in MMKV that the widget tip was acted on.
                try {
                    MMKV.defaultMMKV()!!.encode("key_has_do_action_news_widget_tip", true)
                } catch (e: Exception) {
                    // Any failure here is swallowed, including the exception thrown when
                    // defaultMMKV returns null. Logging and the rest of the branch still run.
                    e.toString()
                }
                AnalyticsReporter.logEvent("WidgetPop_Add_Click", "From", "NewsDetail")
                val pop = target as AddMelteVanTipPop
                // Pinning a widget is only requested while the host screen is visible.
                if (pop.activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    NewsMelteVanHelper.addWidget(pop.activity, LongNewsMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.WidgetPopNews)
                }
                // The popup is dismissed whether or not a widget was requested.
                pop.dismiss()
                Unit
            }
            27 -> {
                value as View
                // The flag is set on the popup's shared isTipShown before the dismiss is queued.
                PostSuccessTipPop.isTipShown = true
                val popup = target as PostSuccessTipPop
                // MainScope runs on the main dispatcher, so dismiss happens on the main thread
                // even if invoke is called elsewhere. Each call creates a fresh scope that is
                // never cancelled.
                MainScope().launch {
                    popup.dismiss()
                }
                // postPopEvents runs in the app-wide scope, so it is not tied to the popup's
                // lifetime.
                NewsCoroutines.scope.launch {
                    popup.postPopEvents()
                }
                Unit
            }
            28 -> {
                val city = value as City
                val activity = target as LocationGuideActivity
                // The chosen city is stored on the activity, and its full display name is shown in
                // the source text.
                activity.selectedCity = city
                activity.binding.sourceText.setText(city.fullDisplayName)
                Unit
            }
            else -> {
                // Every kind without its own branch lands here and must be a tab-switch event
                // aimed at MainLocalFragment.
                val event = value as ManageCityTabSwitchEvent
                val fragment = target as MainLocalFragment

                // The page index starts at 0, which is used when the city id is not found.
                var targetIndex = 0
                // Finds the event's city by id in the shared city list. The pager index is that
                // position plus cityIndexOffset, so with an offset of 1 a city at index 2 becomes
                // page 3. The shared currentPage is updated only on a match.
                for ((i, city) in MainLocalFragment.cityList.withIndex()) {
                    if (city.id == event.cityId) {
                        targetIndex = i + fragment.cityIndexOffset
                        MainLocalFragment.currentPage = targetIndex
                        break
                    }
                }
                // The pager is not touched while the activity is finishing. requireActivity throws
                // if the fragment is detached.
                if (!fragment.requireActivity().isFinishing) {
                    // A null binding or pager skips the switch. smoothScroll false jumps straight
                    // to the page without animation.
                    fragment.binding?.pager?.setCurrentItem(targetIndex, false)
                }
                Unit
            }
        }
    }
}
