/*
 * Routes one callback value to many screens, dialogs and view models. The integer kind chosen at
 * construction picks a branch in invoke, which casts the stored target and the incoming value to
 * the types that branch expects. Most branches act on Android UI objects, start coroutines in
 * their lifecycle scopes, or post to LiveData, and then return Unit. Only two branches return a
 * real result: the city report query and the reply comment membership test. A target or value of
 * the wrong type for the chosen kind fails with a ClassCastException when the callback runs.
 */
package app.callbacks2

import com.telrenia.android.localnews.meltevan.LongWeatherMelteVan
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.api.NewsApi
import app.api.UserManager
import app.comment.CommentViewModel
import app.newsdetail.NewsDetailViewModel
import app.share.NewsShareBean
import app.share2.FacebookShareHolder
import app.store.ForceUpdateHelper
import app.store.MmkvStore
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.CheckUpdateAppHelper
import app.util2.MmkvHelper
import app.util2.showToast
import app.util2.showToastResource
import app.util3.HashUtil
import com.google.android.play.core.appupdate.AppUpdateManagerFactory as UpdateManagerFactory
import app.video.MediaListItem
import app.video.VideoItem
import app.video.VideoType
import app.ui.binding.ActivitySearchBinding
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.network.rsp.VersionResp
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.AddWeatherWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.dialog.DelUserContentDialog
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.dialog.NoticeListMoreDialog
import com.telrenia.android.localnews.ui.dialog.ReadMediaImagesPermissionDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.restoreDayNightState as onDayNightChanged
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.share.ShareViewModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.SingleEvent
import com.facebook.share.widget.ShareDialog as FacebookShareDialog

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object the callback works on.
 * Two kinds of the merged class are left out, being another version's code whose targets exist
 * nowhere in this tree: 9 (ModifyNickNameActivity's photo pick) and 15 (CheckUpdateAppHelper's
 * in-app update flow, with skipUpdateCheck, showUpdateDialog and four update listeners; this
 * version's helper handles the version itself in handleVersion).
 */
class ClickEventLambda(val target: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * The time argument is ignored. This constructor always builds kind 14 with the detail view
     * model as target, so a failure callback can be made from the view model alone.
     */
    constructor(time: Long, viewModel: NewsDetailViewModel) : this(viewModel, 14)

    /**
     * Each call is stateless apart from target and kind, so one instance can be invoked
     * repeatedly. Any kind with no branch of its own, including negative numbers, falls to the
     * else branch and is treated as a ShareDialog dismissal.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // The value is ignored. Only the first candidate for which isDemocrat is true is
                // followed, and if none matches the call does nothing.
                val binder = target as ElectionH2hHolder
                val democrat = binder.candidateList.firstOrNull { it.isDemocrat() }
                if (democrat != null) {
                    binder.onClickFollow(democrat)
                }
                Unit
            }
            1 -> {
                // A null event, or content that comes back null, leaves the fragment untouched.
                // The news is assigned before loadImageContents, which needs it to be set first.
                val event = value as SingleEvent<*>?
                val news = event?.getContentIfNotHandled() as News?
                if (news != null) {
                    val fragment = target as CardNewsContentFragment
                    fragment.news = news
                    fragment.loadImageContents()
                }
                Unit
            }
            2 -> {
                val event = value as NetworkChangeEvent
                val fragment = target as HeadlinesFragment
                // A refresh runs only on a fragment that had already loaded. Its flag is cleared
                // even when the network is down, so a fragment that is not loaded ignores every
                // later event until it loads again. For example, a loaded fragment that sees an
                // unavailable network and then an available one skips the second reload.
                if (fragment.isLoaded) {
                    fragment.isLoaded = false
                    if (event.isAvailable) {
                        fragment.onPrepare()
                    }
                }
                Unit
            }
            3 -> {
                val event = value as NetworkChangeEvent
                val fragment = target as LocalFragment
                // The same gate as the headlines branch applies, but recovery queues a refresh
                // with argument 0 instead of calling onPrepare.
                if (fragment.isLoaded) {
                    fragment.isLoaded = false
                    if (event.isAvailable) {
                        fragment.enqueueRefresh(0)
                    }
                }
                Unit
            }
            4 -> {
                // Share the image to Facebook
                val uri = value as Uri
                val activity = target as ShareAppActivity
                // The shared content holds a single photo that points at the given URI, and the
                // dialog is bound to the activity so that Facebook can show its own sharing UI.
                val shareDialog = FacebookShareDialog(activity)
                shareDialog.registerCallback(FacebookShareHolder.helper, HashUtil)
                val photo = SharePhoto.Builder().setImageUrl(uri).build()
                val content = SharePhotoContent.Builder().addPhoto(photo).build()
                shareDialog.show(content)
                Unit
            }
            5 -> {
                val shareNews = value as News?
                val viewModel = target as ShareViewModel
                // A null news posts null, so observers of shareUiState receive an empty state.
                // Because postValue is used, this branch may be called from a background thread.
                if (shareNews == null) {
                    viewModel.shareUiState.postValue(null)
                } else {
                    ShareViewModel.loadShareUi(viewModel, NewsShareBean(shareNews))
                }
                Unit
            }
            6 -> {
                (target as BanAppealActivity).finish()
                Unit
            }
            7 -> {
                // The toast reports the outcome in either case. The adapter is cleared and the
                // empty state is refreshed only on success.
                if (value as Boolean) {
                    showToastResource(R.string.App_Common_Action_Success)
                    val fragment = target as CommentNoticeFragment
                    fragment.adapter?.setItems(emptyList())
                    fragment.updateEmptyState()
                } else {
                    showToastResource(R.string.App_Common_Action_Fail)
                }
                Unit
            }
            8 -> {
                val event = value as NoInterestedEvent
                val arrayList = ArrayList<VideoItem>()
                val fragment = target as BaseVideoFragment
                val adapter = fragment.adapter
                // Items that are not VideoItems are dropped along with the unwanted one. Example:
                // items A, B, C, currentPosition 1 and an event for B give the list A, C. Since 2
                // > 1, the current id becomes C's.
                for (item in adapter.videoItems) {
                    if (item is VideoItem && event.newsId != item.news.newsId) {
                        arrayList.add(item)
                    }
                }
                // A failure while picking the new current item is only printed. The adapter still
                // receives the filtered list.
                try {
                    if (arrayList.size > fragment.currentPosition) {
                        adapter.currentNewsId = (arrayList[fragment.currentPosition] as VideoItem).news.newsId
                        val news = (arrayList[fragment.currentPosition] as VideoItem).news
                        // The listener state is saved on the IO dispatcher in the fragment's
                        // lifecycle scope, so the work is cancelled if the fragment is destroyed.
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.initListenerSaveCoroutine(fragment, news)
                        }
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                adapter.setItems(arrayList)
                Unit
            }
            10 -> {
                val news = value as News?
                if (news != null) {
                    @Suppress("UNCHECKED_CAST")
                    val items = target as ArrayList<MediaListItem>
                    if (news.videoId.contains("www.youtube", false)) {
                        items.add(0, VideoItem(news, VideoType.WEBVIEW))
                    } else {
                        items.add(0, VideoItem(news, VideoType.EXOPLAYER))
                    }
                }
                Unit
            }
            11 -> {
                val event = value as DayNightEvent
                (target as MainActivity).lifecycleScope.launch {
                    onDayNightChanged(event)
                }
                Unit
            }
            12 -> {
                val fragment: BaseNewsContentFragment<*> = target as NewsContentHtmlFragment
                val list = fragment.adapter?.currentList
                // The size check alone requires at least two rows. Only the first two rows are
                // rebound, with the changeFont payload, and only when they are the expected HTML
                // paragraph types.
                if (list != null && !list.isEmpty() && list.size > 1) {
                    if (list[1] is ParagraphModel.HtmlParagraph) {
                        fragment.adapter?.notifyItemChanged(1, "changeFont")
                    }
                    if (list[0] is ParagraphModel.HtmlFirstParagraph) {
                        fragment.adapter?.notifyItemChanged(0, "changeFont")
                    }
                }
                Unit
            }
            13 -> {
                val event = value as BlockUserEvent
                val activity = target as NewsDetailActivity
                val objType = activity.news?.objType
                // Discuss items are checked against the election content author, and Post items
                // against the post content author. Any other or null objType never closes the
                // activity.
                if (objType == null || objType != ObjTypeEnum.Discuss.type) {
                    if (objType != null && objType == ObjTypeEnum.Post.type) {
                        val postContent = activity.news?.getRealPostContent()
                        if (postContent != null && event.userId == postContent.userId) {
                            activity.finish()
                        }
                    }
                } else {
                    val electionContent = activity.news?.getRealElectionContent()
                    if (electionContent != null && event.userId == electionContent.userId) {
                        activity.finish()
                    }
                }
                Unit
            }
            14 -> {
                (value as Throwable).message
                (target as NewsDetailViewModel).detailNewsData.postValue(SingleEvent(null))
                Unit
            }
            16 -> {
                val api = value as NewsApi
                // The map keys and the fixed report_type of 3 form the request body. Unlike most
                // branches, this one returns the API call's result to the caller.
                val hashMap: HashMap<String, Any> = HashMap<String, Any>()
                val city = target as City
                hashMap.put("city_id", city.serviceCityId)
                hashMap.put("lat", city.lat)
                hashMap.put("lon", city.lng)
                hashMap.put("country", city.iso)
                hashMap.put("admin_name", city.stateNameAscii)
                hashMap.put("city_name", city.cityNameAscii)
                hashMap.put("report_type", 3)
                api.queryCityOrAdminReportSuspend(hashMap)
            }
            17 -> {
                val event = value as NoInterestedEvent
                val fragment = target as NewsListFragment
                // The coroutine is tied to the fragment's view lifecycle. Reading
                // viewLifecycleOwner while the fragment has no view throws, so this branch must
                // run only while the view exists.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.removeNoInterestedNews(event)
                }
                Unit
            }
            18 -> {
                val activity = target as RepliesListActivity
                // The blocked-state refresh runs in the activity's lifecycle scope.
                activity.lifecycleScope.launch {
                    activity.refreshBlocked()
                }
                Unit
            }
            19 -> {
                val comment = value as ReplyComment
                (target as CommentViewModel).commentIds.contains(comment.id)
            }
            20 -> {
                val list = value as List<*>
                // Only an empty result changes visibility, hiding the top news and showing search
                // history. A non-empty list leaves both views as they are.
                if (list.isEmpty()) {
                    val activity = target as SearchActivity
                    val topNewsLl = (activity.getBinding() as ActivitySearchBinding).topNewsLl
                    topNewsLl.visibility = View.GONE
                    val clyHistory = (activity.getBinding() as ActivitySearchBinding).clyHistory
                    clyHistory.visibility = View.VISIBLE
                }
                Unit
            }
            21 -> {
                val event = value as NoInterestedEvent
                val fragment = target as SearchContentFragment
                // This works like the news list branch, launched in the view lifecycle scope, so
                // the same rule about needing a view applies.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.removeNoInterestedNews(event)
                }
                Unit
            }
            22 -> {
                val arrayList: ArrayList<TopNewsModel> = arrayListOf()
                val fragment = target as TopNewsFragment
                val currentList = fragment.newsAdapter?.currentList
                if (currentList != null) {
                    for (item in currentList) {
                        val topNewsModel = item as TopNewsModel
                        // Search top news items whose news is blocked are removed, and every other
                        // model type is kept. If newsAdapter is null, nothing is submitted.
                        if (topNewsModel is TopNewsModel.SearchTopNews) {
                            if (!BlockUserHelper.isNewsBlocked(topNewsModel.news)) {
                                arrayList.add(topNewsModel)
                            }
                        } else {
                            arrayList.add(topNewsModel)
                        }
                    }
                }
                val newsAdapter = fragment.newsAdapter
                if (newsAdapter != null) {
                    newsAdapter.submitList(arrayList)
                }
                Unit
            }
            23 -> {
                val dialog = target as AddWeatherWidgetTipDialog
                // The activity is taken from the dialog before dismissal, and the long weather
                // widget is requested with the weather origin.
                NewsMelteVanHelper.addWidget(dialog.requireActivity(), LongWeatherMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Weather)
                dialog.dismissAllowingStateLoss()
                Unit
            }
            24 -> {
                val dialog = target as CommunityGuidelinesDialog
                // The dismiss callback is cleared before dismissal, and the agree callback runs
                // only after the dialog is dismissed. The analytics event is logged first.
                dialog.onDismissCallback = null
                AnalyticsReporter.logEvent("CommunityGuideline_Yes_Click")
                dialog.dismissAllowingStateLoss()
                dialog.onAgreeCallback?.invoke()
                Unit
            }
            25 -> {
                (target as DelUserContentDialog).dismissAllowingStateLoss()
                Unit
            }
            26 -> {
                (target as LocationPermissionDialog).onCloseClick(value as View)
                Unit
            }
            27 -> {
                val dialog = target as NoticeListMoreDialog
                // The dialog is dismissed before onDelClick receives the dialog's notice.
                dialog.dismissAllowingStateLoss()
                dialog.onDelClick.invoke(dialog.notice)
                Unit
            }
            28 -> {
                (target as ReadMediaImagesPermissionDialog).openAppSettings()
                Unit
            }
            else -> {
                (target as ShareDialog).dismissAllowingStateLoss()
                Unit
            }
        }
    }
}
