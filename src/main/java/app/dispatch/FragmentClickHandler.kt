/*
 * Routes list and detail clicks to screens, analytics, ads and list edits for three kinds of
 * fragment. The instance is itself the click callback: each call receives the clicked view, a
 * payload and a ClickEventType. It picks a branch first by the `kind` given at construction, then
 * by the event type's ordinal. Kind 0 treats the fragment as a LocalFragment, kind 1 as a
 * BaseNewsContentFragment, and any other value as a SearchContentFragment. Most branches check the
 * payload's runtime type before using it. The handler holds no state of its own beyond the
 * fragment and kind, so one instance can serve every click from its list.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.meltevan.LongNewsMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.tencent.mmkv.MMKV
import adapter.SearchTag
import app.location.CityLocator
import app.newsdetail.MultiActionFunction
import app.newsdetail.NewsDetailLauncher as NewsNavigator
import ads.RecommendedNewsAdCallback
import app.news.home.startActivity as startPreferenceActivity
import app.news.listener.NewsAdCallback
import app.splash.MultiLambda
import app.news.view.ClickEventType
import permission.PermissionRequest
import ui.ElectionFaction
import app.util2.Analytics
import app.util2.NewsCoroutines
import ads3.AdManager
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.launch

/**
 * Each branch of invoke casts `fragment` to a fixed class with no check, so `kind` must match the
 * fragment's real type: kind 0 with a LocalFragment, 1 with a BaseNewsContentFragment, anything
 * else with a SearchContentFragment. A mismatch throws ClassCastException on the first click.
 */
class FragmentClickHandler(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int
) : (View?, Any?, ClickEventType) -> Unit {

    /**
     * The view argument is never read. Only the payload and the event type decide what happens,
     * and unknown ordinals in every group fall through to an empty else.
     */
    override fun invoke(view: View?, any: Any?, type: ClickEventType) {
        when (kind) {
            0 -> {
                val fragment = fragment as LocalFragment
                // Ordinals are matched as raw numbers rather than enum constants, so inserting or
                // reordering ClickEventType entries silently changes which branch each click
                // reaches.
                when (type.ordinal) {
                    // Opens the local settings screen with Follow_City as its location source,
                    // ignoring the payload.
                    3 -> LocalSettingActivity.start(
                        fragment.requireActivity(),
                        LocationSettingFragment.LocationSource.Follow_City
                    )
                    // Weather card click: reports the analytics event first, then opens weather
                    // details for whatever city CityLocator returns now, with "Local" as the
                    // source.
                    12 -> {
                        Analytics.reportEvent("Home_Local_Weather_Click")
                        WeatherDetailActivity.Starter.start(
                            fragment.requireActivity(),
                            CityLocator.getCurrentCity(),
                            "Local"
                        )
                    }
                    // Feed item click, shared by ordinals 1 and 38. It runs only for a News
                    // payload while hosted in MainActivity. The recommend event is reported even
                    // when no permission launcher exists, but the detail screen opens only through
                    // that launcher.
                    1, 38 ->
                        if (any is News && fragment.activity is MainActivity) {
                            RecommendModuleActionEvent.onEvent("local", "feed", "click", any)
                            val launcher = fragment.permissionLauncher
                            if (launcher != null) {
                                // The params carry both the item's `id` as autoId and its newsId,
                                // plus the source label used for tracking.
                                val params = NewsNavigator.NewsDetailParams()
                                params.eventFrom = "Local"
                                params.autoId = any.id
                                params.newsId = any.newsId
                                launcher.launch(params)
                            }
                        }
                    46 ->
                        if (any is SubjectResp) SubjectNewsActivity.start(
                            any.subjectId,
                            fragment.requireActivity(),
                            any.subjectName
                        )
                    // Same flow as ordinals 1 and 38, but both the recommend report and eventFrom
                    // are tagged "LocalTop" instead of "feed"/"Local".
                    51 ->
                        if (any is News && fragment.activity is MainActivity) {
                            RecommendModuleActionEvent.onEvent("local", "LocalTop", "click", any)
                            val launcher = fragment.permissionLauncher
                            if (launcher != null) {
                                val params = NewsNavigator.NewsDetailParams()
                                params.eventFrom = "LocalTop"
                                params.autoId = any.id
                                params.newsId = any.newsId
                                launcher.launch(params)
                            }
                        }
                    // Opens the item's media home by mediaId, with false as the launcher's third
                    // argument; non-News payloads are ignored.
                    9 ->
                        if (any is News) {
                            MediaHomeActivity.Launcher.start(
                                fragment.requireActivity(),
                                any.mediaId,
                                false
                            )
                        }
                    // Posts a SwitchNewTabEvent and then drops the hint header from the top of the
                    // feed.
                    10 -> {
                        val event = SwitchNewTabEvent()
                        val eventBus = EventViewModelProvider.getEventViewModel() as EventBusViewModel?
                        if (eventBus != null) {
                            // Posted with false as the first flag and the event class's name as
                            // the key. If the provider returns null, the post is skipped but the
                            // header removal below still runs.
                            eventBus.postEvent(false, SwitchNewTabEvent::class.java.name, event)
                        }
                        // Only the list edit needs the fragment attached; the event above is
                        // posted either way.
                        if (fragment.isAdded) {
                            try {
                                val adapter = fragment.feedAdapter
                                if (adapter != null) {
                                    val currentList = adapter.currentList
                                    // The adapter's current list is copied and a new list
                                    // submitted, so the adapter sees a different list instance
                                    // rather than an in-place change.
                                    val newList = currentList.toMutableList()
                                    // Only a HintHeadItem at index 0 is removed. On an empty list,
                                    // `newList[0]` throws IndexOutOfBoundsException, which the
                                    // catch below prints, so nothing is submitted.
                                    if (newList[0] is NewsModel.HintHeadItem) {
                                        newList.removeAt(0)
                                        adapter.submitList(newList)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Opens the comment list for a News payload, keyed by its objType and newsId.
                    21 ->
                        if (any is News) CommentListActivity.Launcher.start(
                            fragment.requireActivity(),
                            any.objType,
                            any.newsId
                        )
                    // A LocalService payload opens the link screen through startFromService, using
                    // the fragment's context rather than its activity.
                    22 ->
                        if (any is LocalService) NewsLinkActivity.startFromService(
                            fragment.requireContext(),
                            any
                        )
                    // Dismisses the location card: the fragment removes that item, given the
                    // adapter's current list. Without an adapter nothing happens.
                    25 ->
                        if (any is NewsModel.ForyouLocationItem) {
                            val currentList = fragment.feedAdapter?.currentList
                            if (currentList != null) {
                                fragment.removeItem(any, currentList)
                            }
                        }
                    // Location card's action: asks for coarse location. The callback receives the
                    // fragment, the card and the list as it stood when the request began, not when
                    // the user answers.
                    24 ->
                        if (any is NewsModel.ForyouLocationItem) {
                            val currentList = fragment.feedAdapter?.currentList
                            if (currentList != null) {
                                val request = PermissionRequest(fragment.activity)
                                request.permission("android.permission.ACCESS_COARSE_LOCATION")
                                request.request(PermissionCallback(fragment, any, currentList))
                            }
                        }
                    // Tag click: each tag kind reports Tag_Module_Click with its own Type value
                    // and From "Local". Normal and area tags open search with type 3; category
                    // tags open the preference screen instead.
                    26 -> {
                        if (any is SearchTag.NormalTag) {
                            Analytics.reportEventWithVarArgs(
                                "Tag_Module_Click",
                                "Type",
                                "KeyWord",
                                "From",
                                "Local"
                            )
                            SearchActivity.start(fragment.requireActivity(), 3, any.tag)
                        }
                        if (any is SearchTag.AreaTag) {
                            Analytics.reportEventWithVarArgs(
                                "Tag_Module_Click",
                                "Type",
                                "CityTag",
                                "From",
                                "Local"
                            )
                            // Area tags search by the keyword's display name rather than a raw tag
                            // string.
                            SearchActivity.start(fragment.requireActivity(), 3, any.keyWord.showName)
                        }
                        if (any is SearchTag.CategoryTag) {
                            Analytics.reportEventWithVarArgs(
                                "Tag_Module_Click",
                                "Type",
                                "Classification",
                                "From",
                                "Local"
                            )
                            // Activity and id are read at click time, outside the coroutine.
                            // requireActivity therefore throws here if the fragment is detached,
                            // rather than later inside the launched block.
                            val activity = fragment.requireActivity()
                            val classificationId = any.categoryId
                            // Opens the preference screen for the tapped classification from a coroutine
                            NewsCoroutines.mainScope.launch(
                                block = { startPreferenceActivity(classificationId, activity) },
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
            // Detail-page clicks. Nothing at all happens unless the fragment is attached.
            1 -> {
                val fragment = fragment as BaseNewsContentFragment<*>
                if (fragment.isAdded) {
                    // ordinal is kept so the nested when at 324 can
                    // tell which click started the flow.
                    when (val ordinal = type.ordinal) {
                        // Add-widget click: stores true under the widget-tip key, reports the
                        // click with From "NewsDetail", requests a LongNewsMelteVan widget and
                        // then removes matching rows from the detail list.
                        52 -> {
                            try {
                                // A failing MMKV write is swallowed; the string from e.toString()
                                // is discarded, and the rest of the branch still runs.
                                MMKV.defaultMMKV().encode("key_has_do_action_news_widget_tip", true)
                            } catch (e: Exception) {
                                e.toString()
                            }
                            Analytics.reportEventWithParams(
                                "WidgetList_Add_Click",
                                "From",
                                "NewsDetail"
                            )
                            NewsMelteVanHelper.addWidget(
                                fragment.requireActivity(),
                                LongNewsMelteVan::class.java,
                                NewsMelteVanHelper.WidgetOrigin.NewsDetail
                            )
                            // (The widgetPending flag set here once the pin request was issued exists
                            // nowhere in this version's fragment.)
                            val currentList = fragment.adapter?.currentList
                            if (currentList != null) {
                                // Rows are filtered on a copy and the copy is submitted. The
                                // filter's result is cast to Boolean, so it must return one or
                                // removeIf throws.
                                val exposedList = ArrayList<ParagraphModel>()
                                exposedList.addAll(currentList)
                                val widgetTipFilter = MultiActionFunction(0)
                                exposedList.removeIf { model -> widgetTipFilter.invoke(model) as Boolean }
                                fragment.adapter?.submitList(exposedList)
                            }
                        }
                        // Close-tip click: same MMKV flag and same copy-filter-submit steps as
                        // ordinal 52, but with MultiLambda(4) as the filter and no widget request
                        // or analytics.
                        53 -> {
                            try {
                                MMKV.defaultMMKV().encode("key_has_do_action_news_widget_tip", true)
                            } catch (e: Exception) {
                                e.toString()
                            }
                            // (NewsMelteVanHelper.onWidgetTipClosed, called here, exists nowhere and is
                            // left out: nothing sends this click. Its sender, UiEventDispatcher kind 10 on
                            // AddMoreViewHolder, is built by nothing, and no detail list holds the tip row.)
                            val currentList = fragment.adapter?.currentList
                            if (currentList != null) {
                                val exposedList = ArrayList<ParagraphModel>()
                                exposedList.addAll(currentList)
                                val widgetTipFilter = MultiLambda(4)
                                exposedList.removeIf { model -> widgetTipFilter.invoke(model) as Boolean }
                                fragment.adapter?.submitList(exposedList)
                            }
                        }
                        // Follow toggle: passes the media, its current followed value and 2 to the
                        // view model.
                        34 ->
                            if (any is News) {
                                fragment.viewModel.markMediaFollow(
                                    any.newsMedia,
                                    any.followed,
                                    2
                                )
                                // This reads any.followed after markMediaFollow has run. When it
                                // is 0, a NoticePermissionTipDialogFragment opens with arg_type 7
                                // in its arguments.
                                if (any.followed == 0) {
                                    val dialog = NoticePermissionTipDialogFragment()
                                    val bundle = Bundle()
                                    bundle.putInt("arg_type", 7)
                                    dialog.arguments = bundle
                                    dialog.showDialog(fragment.parentFragmentManager)
                                }
                            }
                        // Both ordinals go to the author's home through the fragment itself,
                        // ignoring the payload.
                        9, 35 -> fragment.jumpToAuthorHome()
                        // Author click: Discuss items use the election content with source
                        // "Election_Post", and Post items use the post content with source "Post".
                        // Other objTypes do nothing.
                        36 ->
                            if (any is News) {
                                val objType = any.objType
                                val discussType = ObjTypeEnum.Discuss.type
                                var authorName = ""
                                if (objType == discussType) {
                                    val content = any.realElectionContent
                                    val activity = fragment.requireActivity()
                                    // Missing content falls back to userId 0L and an empty author
                                    // name. For example, a Discuss item whose realElectionContent
                                    // is null opens the user page with ("", 0L, "Election_Post").
                                    val userId = content?.userId ?: 0L
                                    if (content != null) {
                                        val author = content.author
                                        if (author != null) {
                                            authorName = author
                                        }
                                    }
                                    UserHomePageActivity.start(activity, authorName, userId, "Election_Post")
                                } else if (objType == ObjTypeEnum.Post.type) {
                                    val content = any.realPostContent
                                    val activity = fragment.requireActivity()
                                    val userId = content?.userId ?: 0L
                                    if (content != null) {
                                        val author = content.author
                                        if (author != null) {
                                            authorName = author
                                        }
                                    }
                                    UserHomePageActivity.start(activity, authorName, userId, "Post")
                                }
                            }
                        // Read-original click: sets pendingRefresh first, reports the click only
                        // when the fragment holds a news item, marks the news read as completed,
                        // then asks for an app-open ad.
                        37 -> {
                            fragment.pendingRefresh = true
                            val news = fragment.news
                            if (news != null) {
                                Analytics.reportEventWithVarArgs(
                                    "Sum_NewsDetail_ReadTheOriginal_Click",
                                    "From",
                                    fragment.from,
                                    "NewsName",
                                    news.mediaName
                                )
                            }
                            fragment.markReadNewsCompleted()
                            // Attachment is checked again before requireActivity, which throws
                            // when the fragment is detached.
                            if (fragment.isAdded && fragment.activity != null) {
                                // The BooleanRef starts false and is shared with NewsAdCallback
                                // together with the fragment.
                                val adRef = kotlin.jvm.internal.Ref.BooleanRef()
                                AdManager.showAppOpenAd(
                                    fragment.requireActivity(),
                                    "NewsDetails_ReadOriginal",
                                    NewsAdCallback(adRef, fragment)
                                )
                            }
                        }
                        // Related-news clicks from several detail modules. Each ordinal gets its
                        // own recommend label, and 1 and 38 both fall to "feed".
                        23, 1, 38, 44, 45, 56 ->
                            if (any is News) {
                                when (ordinal) {
                                    23 -> RecommendModuleActionEvent.onEvent("Detail", "hot_comment", "click", any)
                                    44 -> RecommendModuleActionEvent.onEvent("Detail", "relate_news", "click", any)
                                    45 -> RecommendModuleActionEvent.onEvent("Detail", "AI_relate_news", "click", any)
                                    56 -> RecommendModuleActionEvent.onEvent("Detail", "feed_edited", "click", any)
                                    else -> RecommendModuleActionEvent.onEvent("Detail", "feed", "click", any)
                                }
                                any.newsId
                                if (fragment.isAdded && fragment.activity != null) {
                                    // An item with newsId 0 opens the hot-news screen with
                                    // "ForYou" instead of a detail page.
                                    if (any.newsId == 0L) {
                                        HotNewsActivity.HotNewsLauncher.start(fragment.requireActivity(), "ForYou")
                                    } else {
                                        // The pending news (relateNews2, which onResume opens)
                                        // is stored before the app-open ad is requested. The
                                        // callback also receives the same item.
                                        fragment.relateNews2 = any
                                        // A fresh BooleanRef, starting false, is handed to the
                                        // callback along with the activity and the clicked item.
                                        val adRef = kotlin.jvm.internal.Ref.BooleanRef()
                                        // GUESS: the detail's recommended-news ad callback is the
                                        // weather screen's (ModuleItemClickHandler): it opens the
                                        // news once the ad's state changes; no other form is in the tree.
                                        AdManager.showAppOpenAd(
                                            fragment.requireActivity(),
                                            "NewsDetails_RecommendedNews",
                                            RecommendedNewsAdCallback(adRef, fragment.requireActivity(), any)
                                        )
                                    }
                                }
                            }
                        // Image click. An Int payload is an image index into the fragment's own
                        // news. A News payload opens that item's images at index 0. Both open with
                        // true as the last argument.
                        39 -> {
                            if (any is Int) {
                                val news = fragment.news
                                if (news != null) {
                                    ImageViewerActivity.start(
                                        fragment.requireActivity(),
                                        any,
                                        news,
                                        true
                                    )
                                }
                            }
                            if (any is News) ImageViewerActivity.start(
                                fragment.requireActivity(),
                                0,
                                any,
                                true
                            )
                        }
                        // Same as ordinal 39's Int case but with false as the last argument; a
                        // News payload is not handled here.
                        40 ->
                            if (any is Int) {
                                val news = fragment.news
                                if (news != null) {
                                    ImageViewerActivity.start(
                                        fragment.requireActivity(),
                                        any,
                                        news,
                                        false
                                    )
                                }
                            }
                        // Keyword click: a String payload opens search with type 3.
                        // fragment.activity is passed as is, so it can be null.
                        41 ->
                            if (any is String) SearchActivity.start(
                                fragment.activity,
                                3,
                                any
                            )
                        // Comment list from the detail page. It uses the fragment's context, is
                        // skipped when that is null, and never raises the soft keyboard.
                        21 ->
                            if (any is News) {
                                val context = fragment.context
                                if (context != null) {
                                    CommentListActivity.Launcher.start(
                                        context,
                                        any.objType,
                                        any.newsId,
                                        showSoftKeyboard = false
                                    )
                                }
                            }
                        // A subject payload opens its subject news list, in the same way as the
                        // local and search groups.
                        46 ->
                            if (any is SubjectResp) SubjectNewsActivity.start(
                                any.subjectId,
                                fragment.requireActivity(),
                                any.subjectName
                            )
                        else -> {
                        }
                    }
                }
            }
            else -> {
                // Search-result clicks; every kind other than 0 and 1 lands here.
                val fragment = fragment as SearchContentFragment
                when (type.ordinal) {
                    1 -> {
                        // The payload is cast without a check, so anything other than a News,
                        // including null, throws here.
                        val news = any as News
                        if (news.newsId == 0L) {
                            HotNewsActivity.HotNewsLauncher.start(fragment.requireActivity(), "ForYou")
                        } else {
                            // The shared News object is marked read before navigating, so the list
                            // item that still holds it sees isRead = 1.
                            news.isRead = 1
                            // pushGroup 4 opens the most-discussed screen; every other value opens
                            // the normal detail screen with search source 4 (type 4, no search key;
                            // the launcher's form has no slot for the fragment's searchType).
                            if (news.pushGroup == 4) {
                                NewsNavigator.openMostDiscussed(fragment.requireActivity(), news)
                            } else {
                                NewsNavigator.openNewsDetail(
                                    fragment.requireActivity(),
                                    news,
                                    4,
                                    null
                                )
                            }
                        }
                    }
                    // The keyboard is raised for ordinary news and kept down for discuss items.
                    21 ->
                        if (any is News) CommentListActivity.Launcher.start(
                            fragment.requireActivity(),
                            any.objType,
                            any.newsId,
                            showSoftKeyboard = !any.isNewsDiscuss()
                        )
                    // Unchecked cast as in ordinal 1. The item is marked read even when the host
                    // is not MainActivity, but the most-discussed screen opens only in
                    // MainActivity.
                    23 -> {
                        val news = any as News
                        news.isRead = 1
                        if (fragment.activity is MainActivity) {
                            NewsNavigator.openMostDiscussed(fragment.requireActivity(), news)
                        }
                    }
                    // Opens a subject's news list from its id and name; non-SubjectResp payloads
                    // are ignored.
                    46 ->
                        if (any is SubjectResp) SubjectNewsActivity.start(
                            any.subjectId,
                            fragment.requireActivity(),
                            any.subjectName
                        )
                    // An ElectionFaction payload opens its faction discussion screen; other
                    // payloads are ignored.
                    48 ->
                        if (any is ElectionFaction) {
                            ElectionDiscussFactionActivity.start(fragment.requireActivity(), any)
                        }
                    else -> {
                    }
                }
            }
        }
    }
}
