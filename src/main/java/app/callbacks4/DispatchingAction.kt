/*
 * Routes one-argument callbacks from many screens, view models and helpers through a single
 * Function1. The constructor fixes a target object and an integer kind, and each invoke call casts
 * the argument and the target to the types that kind expects, then acts on them. Most kinds handle
 * a click, an event-bus event, a LiveData emission or an error and return Unit. Kind 8 instead
 * returns the result of an API call, and kind 27 returns rows read from a SQLite connection.
 * Nothing checks that target and kind agree, so a mismatch surfaces as a ClassCastException only
 * when invoke runs.
 */
package app.callbacks4
import androidx.sqlite.SQLiteConnection
import androidx.core.view.OneShotPreDrawListener

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ads.support.AdHelper
import app.api.NewsApi
import app.dispatch.ClickHandler
import app.dispatch.InvokeAction
import app.lang.ListUtils
import app.mycontent.UserContentViewModel
import app.news.view.BaseDialogActivity
import app.news.view.ClickEventType
import app.share.ShareClickHandler
import app.search.ActionFunction
import app.ui.binding.ActivityMainBinding as MainActivityBinding
import app.ui.binding.MainTabsBinding
import app.ui.binding.RefreshListBinding as RecyclerRefreshBinding
import app.ui.binding.FragmentNewsListBinding as RefreshListBinding2
import app.ui.binding.WebContentBinding
import app.ui.binding.WebPageBinding
import app.util2.CheckUpdateAppHelper
import app.localnews.widget.LocalEmptyView
import app.localnews.widget.NoNetworkView
import app.newsdetail.adapter.NewsDetailAdapter
import ads3.AdManager
import ads3.AdPosition
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.AddAppShortCutEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.FollowCityReq
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.BannedTipDialog
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.me.read.ReadVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.ImmersiveReadingActivity
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchVideoFragment
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.telrenia.android.localnews.widget.LikeShareView
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import androidx.room.util.getColumnIndexOrThrow
import kotlinx.coroutines.launch

class DispatchingAction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Branches that read param cast it before target, so a wrong argument type fails before target
     * is touched. Kinds 18, 20, 22 and 28 and the final branch ignore param entirely. Any kind
     * below 0 or above 28 falls to the final branch.
     */
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val view = param as View
            val adReporter = target as DiscoverMediaViewHolder
            // Forwards the click to the holder's callback with an empty string as the middle
            // argument and CLICK_DISCOVER as the event type. The callback's result is dropped and
            // Unit is returned.
            adReporter.callback.invoke(view, "", ClickEventType.CLICK_DISCOVER)
            Unit
        }

        1 -> {
            val event = param as NetworkChangeEvent
            val fragment = target as ForyouFragment
            // The flag is cleared only when the change reports an available network. A change
            // that reports no network leaves the flag set, so onPrepare is retried on a later
            // event.
            if (fragment.isNetworkError) {
                if (event.isAvailable) {
                    fragment.isNetworkError = false
                    // The flag is cleared before onPrepare runs. After that, another
                    // available-network event does nothing unless something sets the flag again.
                    fragment.onPrepare()
                }
            }
            Unit
        }

        2 -> {
            // A null emission skips all list handling but still reaches the spinner stop and the
            // flag clear at the end of this branch.
            val liveData = param as NewsLiveData?
            val fragment = target as LocalFragment
            if (liveData != null) {
                // The offline and empty-result branches act only while networkUnavailable is
                // set. Otherwise the emission falls through with just the spinner reset and the
                // flag clear.
                if (liveData.noNetWork) {
                    if (fragment.networkUnavailable) {
                        if (liveData.news.isEmpty()) {
                            // The no-network view is built and attached to the binding's root only
                            // on the first offline, empty emission. Later emissions reuse the same
                            // view.
                            if (fragment.loadingView == null) {
                                val noNetworkView = NoNetworkView(fragment.requireContext())
                                fragment.loadingView = noNetworkView
                                val binding2 = fragment.binding as RecyclerRefreshBinding?
                                noNetworkView.attachTo(binding2?.rootView)
                            }
                            // The retry listener is set again on every offline, empty emission,
                            // replacing the previous one.
                            fragment.loadingView?.setRetryListener(ClickHandler(fragment, 0))
                            val binding3 = fragment.binding as RecyclerRefreshBinding?
                            binding3?.recyclerView?.setVisibility(8)
                            fragment.emptyView?.setVisibility(8)
                            fragment.loadingView?.setVisibility(0)
                        } else {
                            // Cached news delivered while offline is shown in place of the
                            // no-network view.
                            fragment.showNews(liveData.news)
                        }

                        // postRefreshEnd is called whether or not the offline list was empty.
                        LocalFragment.postRefreshEnd()
                    }
                } else if (fragment.networkUnavailable) {
                    if (liveData.news.isEmpty()) {
                        // Online but empty result: a no-network view left from an earlier emission
                        // is hidden before the empty view appears.
                        fragment.loadingView?.setVisibility(8)
                        val nowEmpty = fragment.emptyView
                        if (nowEmpty != null) {
                            nowEmpty.setVisibility(0)
                        } else {
                            // The empty view is created once and inserted at child index 0 of the
                            // root with -1 by -1 layout params, which is MATCH_PARENT both ways.
                            // bringToFront then lifts it above its siblings in drawing order,
                            // despite the low insertion index.
                            val localEmptyView = LocalEmptyView(fragment.requireContext())
                            fragment.emptyView = localEmptyView
                            val binding8 = fragment.binding as RecyclerRefreshBinding?
                            binding8?.rootView?.addView(localEmptyView, 0, ViewGroup.LayoutParams(-1, -1))
                            localEmptyView.bringToFront()
                            // The change-location listener is attached only when the view is first
                            // created, not when an existing empty view is shown again.
                            fragment.emptyView?.setOnChangeLocationClick { InvokeAction(fragment, 0).invoke() }
                        }
                        val binding9 = fragment.binding as RecyclerRefreshBinding?
                        binding9?.let { recyclerRefreshBinding ->
                            val recyclerView = recyclerRefreshBinding.recyclerView
                            recyclerView.setVisibility(8)
                        }
                    } else {
                        fragment.showNews(liveData.news)
                    }

                    LocalFragment.postRefreshEnd()
                } else {
                    // Normal path: any offline view is hidden, the list is shown and the empty
                    // view is hidden before the new items are submitted.
                    val loadingView2 = fragment.loadingView
                    loadingView2?.setVisibility(8)
                    val binding10 = fragment.binding as RecyclerRefreshBinding?
                    binding10?.let { recyclerRefreshBinding ->
                        val recyclerView = recyclerRefreshBinding.recyclerView
                        recyclerView.setVisibility(0)
                    }
                    fragment.emptyView?.setVisibility(8)
                    // The copy is made from an empty list, so the item list starts empty on each
                    // emission and nothing from a previous submission carries over.
                    val newsItems = ListUtils.mutableCopy(ArrayList<NewsModel>()) as ArrayList<NewsModel>
                    // The "more city" hint goes at index 0 only when no city other than the
                    // located one is followed. Ads are then placed after whatever is already in the list, using its
                    // current size as the start offset.
                    if (fragment.localViewModel.isNoCityOrOnlyLocatedCity()) {
                        newsItems.add(0, NewsModel.LocalHintMoreCityItem("more city"))
                    }
                    val news2 = liveData.news
                    // With the hint inserted the start offset passed here is 1; without it the
                    // offset is 0. The news from this emission is handed over together with the
                    // LOCAL ad position.
                    AdManager.addAdItemsByPosition(
                        newsItems,
                        news2,
                        newsItems.size,
                        AdPosition.LOCAL
                    )
                    // The footer goes after the news and ads, and addLocationItem then receives
                    // the full list before it is submitted.
                    newsItems.add(fragment.expandFooter)
                    LocalFragment.addLocationItem(newsItems)
                    // The whole rebuilt list is submitted at once. If the adapter is null, this
                    // emission's items are dropped.
                    fragment.feedAdapter?.submitList(newsItems)
                }
            }
            // Runs for every emission, null included. The spinner is stopped only if it is
            // running.
            val binding12 = fragment.binding as RecyclerRefreshBinding?
            if (binding12 != null) {
                val refreshLayout = binding12.refreshLayout
                if (refreshLayout.isRefreshing) {
                    refreshLayout.setRefreshing(false)
                }
            }
            // Clearing the flag here means the offline and empty-result branches see it on only
            // one emission after it is set.
            fragment.networkUnavailable = false
            Unit
        }

        3 -> {
            // Only true removes the recommended notices; false is ignored.
            if (param as Boolean) {
                NewsApplication.Companion.context
                val fragment = target as CommentNoticeFragment
                fragment.removeRecommendNotices()
            }
            Unit
        }

        4 -> {
            // Only true refreshes the push-news list; false is ignored.
            if (param as Boolean) {
                NewsApplication.Companion.context
                val fragment = target as PushNewsFragment
                fragment.refresh()
            }
            Unit
        }

        5 -> {
            val view = param as View
            val fragment = target as WeatherDetailActivity
            // The clicked view is unused. The back press goes through the dispatcher, so any
            // registered back callbacks get the event before default handling.
            fragment.onBackPressedDispatcher.onBackPressed()
            Unit
        }

        6 -> {
            val event = param as RefreshPowerEvent
            val fragment = target as EventNewsListActivity
            // The event's contents are not read. The VIP status refresh runs in the activity's
            // lifecycleScope, so it is cancelled if the activity is destroyed first.
            fragment.lifecycleScope.launch(
                block = { EventNewsListActivity.VipStatusRefresher(fragment).refresh() },
            )
            Unit
        }

        7 -> {
            val view = param as View
            val fragment = target as ZalveVanActivity
            // The click only starts the permission launcher with the fixed input shown. The
            // outcome is handled by whatever callback the launcher was registered with.
            fragment.permissionLauncher.launch("CrimeMap")
            Unit
        }

        8 -> {
            val api = param as NewsApi
            val request = target as FollowCityReq
            // Unlike most branches, this returns the API result itself, so the caller receives
            // whatever followCity returns for the request held in target.
            api.followCity(request)
        }

        9 -> {
            val city = param as City?
            if (city != null) {
                val fragment = target as ShareClickHandler
                fragment.invoke(city)
            }
            Unit
        }

        10 -> {
            val newsModelList = param as List<News>?
            val fragment = target as ReadVideoFragment
            // The list, possibly null, is passed unchanged to receiveVideoNews inside the
            // fragment's lifecycleScope, so the work is cancelled with the fragment's lifecycle.
            fragment.lifecycleScope.launch(
                block = { fragment.receiveVideoNews(newsModelList) },
            )
            Unit
        }

        11 -> {
            val bitmap = param as Bitmap?
            val func = target as Function1<Any?, Any?>
            // The wrapped function receives the bitmap, or null when there is none. Its return
            // value is not passed back; this branch always returns Unit.
            if (bitmap != null) {
                func.invoke(bitmap)
            } else {
                func.invoke(null)
            }
            Unit
        }

        12 -> {
            val error = param as Throwable
            val fragment = target as UserContentViewModel
            // The throwable is not read. Loading is switched off and the news value reset to null.
            // postValue allows this to run off the main thread, and observers see the values later
            // on the main thread.
            fragment.loadingLiveData.postValue(false)
            fragment.newsLiveData.postValue(null)
            Unit
        }

        13 -> {
            val isLoading = param as Boolean
            val fragment = target as MyContentLikeVideoFragment
            if (isLoading) {
                // The isShowing checks stop a repeated true from showing the dialog twice, and a
                // repeated false from dismissing a dialog that is not shown.
                // dismissAllowingStateLoss lets the dismissal go through even after the fragment's
                // state has been saved.
                if (!(fragment.loadingDialog.value as LoadingDialogFragment)
                        .isShowing()
                ) {
                    (fragment.loadingDialog.value as LoadingDialogFragment).showDialog(
                        fragment.parentFragmentManager
                    )
                }
            } else {
                if ((fragment.loadingDialog.value as LoadingDialogFragment)
                        .isShowing()
                ) {
                    (fragment.loadingDialog.value as LoadingDialogFragment).dismissAllowingStateLoss()
                }
            }
            Unit
        }

        14 -> {
            val isLoading = param as Boolean
            val fragment = target as MyContentPostFragment
            if (isLoading) {
                // Uses the same show-once, dismiss-if-showing handling as the liked-video branch
                // above, here for the post list.
                if (!(fragment.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                    (fragment.loadingDialog.value as LoadingDialogFragment).showDialog(
                        fragment.parentFragmentManager
                    )
                }
            } else {
                if ((fragment.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                    (fragment.loadingDialog.value as LoadingDialogFragment).dismissAllowingStateLoss()
                }
            }
            Unit
        }

        15 -> {
            val event = param as AddAppShortCutEvent
            val fragmentActivity = target as MainActivity
            val root = (fragmentActivity.getBinding() as MainActivityBinding).root
            // OneShotPreDrawListener runs the shortcut task once, just before the next draw of the
            // main root view, and then removes itself.
            OneShotPreDrawListener.add(root, com.tp.adx.sdk.ui.PinShortcutTask(root, fragmentActivity))
            Unit
        }

        16 -> {
            val view = param as View
            val fragment = target as ImmersiveReadingActivity
            // Retry from the error screen: the error root is hidden if present and the scroll view
            // is shown before load, so the reload starts with the content area already visible.
            val errorBinding = fragment.errorView
            if (errorBinding != null) {
                val errorRoot = errorBinding.root
                if (errorRoot != null) {
                    errorRoot.setVisibility(8)
                }
            }
            val scrollView = (fragment.getBinding() as WebContentBinding).scrollView
            scrollView.setVisibility(0)
            fragment.load()
            Unit
        }

        17 -> {
            val event = param as NewsFontChangeEvent
            val fragment = target as NewsContentWebFragment
            // Only a page whose content has loaded is rebuilt. The flag is cleared, the adapter
            // reloads its font gear, the page is made visible and the whole adapter is redrawn. A
            // page not yet loaded skips all of this.
            if (fragment.contentLoaded) {
                fragment.contentLoaded = false
                val newsDetailAdapter = fragment.adapter as NewsDetailAdapter?
                if (newsDetailAdapter != null) {
                    newsDetailAdapter.reloadFontGear()
                }
                fragment.setPageVisible(true)
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            }
            // The stored gear is read on every event, whether or not the page was rebuilt. If the
            // read throws, gear 2 is used. The zoom is applied only when the web page binding
            // exists.
            val fontGear =
                try {
                    MMKV.l().f(2, "news_content_font_gear")
                } catch (e: Exception) {
                    e.toString()
                    2
                }
            val webPageBinding = fragment.binding as WebPageBinding?
            if (webPageBinding != null) {
                NewsWebView.TextZoomHelper.setTextZoom(
                    fontGear,
                    webPageBinding.webView
                )
            }
            Unit
        }

        18 -> {
            val fragment = target as ProductFragment
            // Choosing WEEK when it is already selected does nothing. Otherwise the field is set
            // before selectPeriod is called.
            if (fragment.selectedPeriod != PeriodEnum.WEEK) {
                fragment.selectedPeriod = PeriodEnum.WEEK
                fragment.selectPeriod(PeriodEnum.WEEK)
            }
            Unit
        }

        19 -> {
            val error = param as Throwable
            val fragment = target as CheckUpdateAppHelper
            // An update-check failure is reported by posting null as the version. The throwable
            // itself is not read.
            fragment.versionLiveData.postValue(null)
            Unit
        }

        20 -> {
            val fragment = target as BaseDialogActivity<*>
            // The argument is ignored; recreate rebuilds the activity through the normal destroy
            // and create path.
            fragment.recreate()
            Unit
        }

        21 -> {
            val event = param as BlockUserEvent
            val fragment = target as BaseOldFeedFragment<*>
            // The handler runs in the view's lifecycle scope, so it is cancelled when the
            // fragment's view is destroyed. Reading viewLifecycleOwner while the fragment has no
            // view throws, so this must be dispatched only while the view exists.
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = { fragment.onBlockUser(event) },
            )
            Unit
        }

        22 -> {
            val fragment = target as CommentListFragment
            val commentDialog = fragment.commentMenuDialog
            // With no menu dialog the call does nothing. Otherwise the dialog is shown for this
            // list's object type and correlated object id.
            if (commentDialog != null) {
                commentDialog.show(fragment.objType, fragment.correlationObjId)
            }
            Unit
        }

        23 -> {
            val view = param as View
            val fragment = target as NewsCommentActivity
            // The flag is flipped first, then the new value is persisted. A failed write is
            // swallowed, and the icon still updates to match the in-memory flag.
            fragment.isAnonymous = !fragment.isAnonymous
            val showLocation = fragment.isAnonymous
            try {
                MMKV.l().r("last_add_comment_is_show_location", showLocation)
            } catch (e: Exception) {
                e.toString()
            }
            fragment.updateAnonymousIcon()
            Unit
        }

        24 -> {
            val success = param as Boolean?
            val fragment = target as MediaHomeActivity
            val mediaHomeViewModel = fragment.newsMedia
            // A null or false result leaves everything unchanged. On success the status flips: 0
            // becomes 1 and any non-zero value, 2 for example, becomes 0. The header is then
            // rebound with the new status.
            if (mediaHomeViewModel != null && success == true) {
                val followStatus = mediaHomeViewModel.followStatus
                mediaHomeViewModel.followStatus = if (followStatus != 0) 0 else 1
                val headerBinding = (fragment.getBinding() as MainTabsBinding).headerBinding
                fragment.bindFollowStatus(mediaHomeViewModel, headerBinding)
            }
            Unit
        }

        25 -> {
            val value = param as List<NewsModel>?
            val fragment = target as SearchVideoFragment
            val binding4 = fragment.binding as RefreshListBinding2?
            val swipeRefreshLayout = binding4?.refreshLayout
            // The refreshing state is captured before the spinner is stopped. Read afterwards it
            // would always be false, and the scroll-to-top below would never run.
            val wasRefreshing = if (binding4 != null && swipeRefreshLayout != null) {
                swipeRefreshLayout.isRefreshing
            } else {
                false
            }
            val binding5 = fragment.binding as RefreshListBinding2?
            if (binding5 != null) {
                val refreshLayout = binding5.refreshLayout
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false)
                }
            }
            // A non-empty result is shown. After a pull-to-refresh, the list also jumps back to
            // its first item, and a failure to scroll is only printed.
            if (value != null && !value.isEmpty()) {
                fragment.showContent()
                fragment.adapter.setData(value)
                if (wasRefreshing) {
                    try {
                        val binding = fragment.binding as RefreshListBinding2?
                        binding?.let { recyclerRefreshBinding ->
                            val recyclerView = recyclerRefreshBinding.list
                            recyclerView?.scrollToPosition(0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (!AdHelper.isNetworkAvailable(fragment.requireContext())) {
                fragment.showErrorView()
            } else {
                fragment.showLoading { ActionFunction(0).invoke(this) }
            }
            Unit
        }

        26 -> {
            val view = param as View
            // The report dialog is built from the clicked view's context for the News held in
            // target, with the content type passed as "Video".
            LikeShareView.LikeShareHelper.showReportDialog(
                view.context,
                target as News,
                "Video"
            )
            Unit
        }

        27 -> {
            // Returns the list from queryNewsBySearchKey instead of Unit. For this kind, target
            // must be the search key String.
            queryNewsBySearchKey(param as SQLiteConnection)
        }

        28 -> {
            val fragment = target as BannedTipDialog
            // Clearing onDismissListener first means the dismissal below runs with no listener
            // set.
            fragment.onDismissListener = null
            fragment.dismissAllowingStateLoss()
            Unit
        }

        else -> {
            // Every kind not matched above, including negatives and values over 28, lands here and
            // treats target as a CommentMenuDialog. The report-user action is sent before the
            // dialog is dismissed.
            val fragment = target as CommentMenuDialog
            fragment.sendMenuAction("report_user")
            fragment.dismissAllowingStateLoss()
            Unit
        }
    }

    // Loads the cached news rows stored for the search key held in target, in search order.
    private fun queryNewsBySearchKey(connection: SQLiteConnection): ArrayList<News> {
        val searchKey = target as String
        // Joins each search hit to its news row. Group by news.news_id keeps one row per news item
        // even if it was stored more than once for the key. Rows come back in ascending
        // search_news.id, and res_id is taken from search_news.
        val statement = connection.prepare("SELECT news.*, search_news.res_id as res_id FROM news, search_news where search_news.news_id = news.news_id and search_news.search_key = ? Group by news.news_id ORDER BY search_news.id ASC")
        val list: ArrayList<News>
        try {
            // The key is bound to the single ? placeholder; SQLite placeholder indexes start at 1.
            statement.bindText(1, searchKey)
            // Every column index is resolved before the first step, so a missing column throws
            // before any row is read.
            val indexNewsId = getColumnIndexOrThrow(statement, "news_id")
            val indexTitle = getColumnIndexOrThrow(statement, "title")
            val indexOrgImgUrl = getColumnIndexOrThrow(statement, "org_img_url")
            val indexImgUrl = getColumnIndexOrThrow(statement, "img_url")
            val indexContent = getColumnIndexOrThrow(statement, "content")
            val indexLinkUrl = getColumnIndexOrThrow(statement, "link_url")
            val indexAuthor = getColumnIndexOrThrow(statement, "author")
            val indexType = getColumnIndexOrThrow(statement, "type")
            val indexNewsType = getColumnIndexOrThrow(statement, "news_type")
            val indexLikeCount = getColumnIndexOrThrow(statement, "like_count")
            val indexPublishTime = getColumnIndexOrThrow(statement, "publish_time")
            val indexVideoId = getColumnIndexOrThrow(statement, "video_id")
            val indexMediaId = getColumnIndexOrThrow(statement, "media_id")
            val indexMediaName = getColumnIndexOrThrow(statement, "media_name")
            val indexMediaIconUrl = getColumnIndexOrThrow(statement, "media_icon_url")
            val indexFollowed = getColumnIndexOrThrow(statement, "followed")
            val indexCommentCount = getColumnIndexOrThrow(statement, "comment_count")
            val indexIsRead = getColumnIndexOrThrow(statement, "is_read")
            val indexIsShown = getColumnIndexOrThrow(statement, "is_shown")
            val indexMediaHomeUrl = getColumnIndexOrThrow(statement, "media_home_url")
            val indexContentTotalLength = getColumnIndexOrThrow(statement, "content_total_length")
            val indexFullContent = getColumnIndexOrThrow(statement, "full_content")
            val indexVoiceId = getColumnIndexOrThrow(statement, "voice_id")
            val indexPushShown = getColumnIndexOrThrow(statement, "push_shown")
            val indexThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnail_url")
            val indexTopicId = getColumnIndexOrThrow(statement, "topic_id")
            val indexDuplicateShow = getColumnIndexOrThrow(statement, "duplicate_show")
            val indexHotWordFlag = getColumnIndexOrThrow(statement, "hot_word_flag")
            val indexShareCount = getColumnIndexOrThrow(statement, "share_count")
            val indexIsLiked = getColumnIndexOrThrow(statement, "is_liked")
            val indexReadCount = getColumnIndexOrThrow(statement, "read_count")
            val indexCreateTime = getColumnIndexOrThrow(statement, "create_time")
            val indexUpdateTime = getColumnIndexOrThrow(statement, "update_time")
            val indexTags = getColumnIndexOrThrow(statement, "tags")
            val indexCategoryId = getColumnIndexOrThrow(statement, "category_id")
            val indexAreaKeywords = getColumnIndexOrThrow(statement, "area_keywords")
            val indexImageSize = getColumnIndexOrThrow(statement, "image_size")
            val indexHotComment = getColumnIndexOrThrow(statement, "hot_comment")
            val indexIsWebView = getColumnIndexOrThrow(statement, "is_web_view")
            val indexArticleTags = getColumnIndexOrThrow(statement, "article_tags")
            val indexCoverList = getColumnIndexOrThrow(statement, "cover_list")
            val indexCustomInfo = getColumnIndexOrThrow(statement, "custom_info")
            val indexHotTags = getColumnIndexOrThrow(statement, "hot_tags")
            val indexCategoryTags = getColumnIndexOrThrow(statement, "category_tags")
            val indexPushGroup = getColumnIndexOrThrow(statement, "push_group")
            val indexCommentatorList = getColumnIndexOrThrow(statement, "commentator_list")
            val indexLastReadTime = getColumnIndexOrThrow(statement, "last_read_time")
            val indexContentType = getColumnIndexOrThrow(statement, "content_type")
            val indexResId = getColumnIndexOrThrow(statement, "res_id")
            val indexShowFragment = getColumnIndexOrThrow(statement, "show_fragment")
            val indexAreaList = getColumnIndexOrThrow(statement, "area_list")
            val indexSummary = getColumnIndexOrThrow(statement, "summary")
            val indexObjType = getColumnIndexOrThrow(statement, "obj_type")
            val indexUserContent = getColumnIndexOrThrow(statement, "user_content")
            val indexElectionContent = getColumnIndexOrThrow(statement, "election_content")
            val indexAiRewriteFlag = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
            val indexNewsSourceTitle = getColumnIndexOrThrow(statement, "news_source_title")
            val indexDayTime = getColumnIndexOrThrow(statement, "day_time")
            val indexDescription = getColumnIndexOrThrow(statement, "description")
            val indexSimilarityFlag = getColumnIndexOrThrow(statement, "similarity_flag")
            val indexCollectionCount = getColumnIndexOrThrow(statement, "collection_count")
            val indexNeedReporting = getColumnIndexOrThrow(statement, "need_reporting")
            val indexPushType = getColumnIndexOrThrow(statement, "push_type")
            val indexEventId = getColumnIndexOrThrow(statement, "event_id")
            val indexRecommendType = getColumnIndexOrThrow(statement, "recommend_type")
            val indexStateName = getColumnIndexOrThrow(statement, "state_name")
            val indexCityName = getColumnIndexOrThrow(statement, "city_name")
            val indexIso = getColumnIndexOrThrow(statement, "iso")
            val indexIsInterest = getColumnIndexOrThrow(statement, "is_interest")
            val indexIsHistory = getColumnIndexOrThrow(statement, "is_history")
            val indexBatchId = getColumnIndexOrThrow(statement, "batch_id")
            val indexCopyrighted = getColumnIndexOrThrow(statement, "copyrighted")
            val indexEndText = getColumnIndexOrThrow(statement, "end_text")
            val indexClickReport = getColumnIndexOrThrow(statement, "click_report")
            val indexAngryCount = getColumnIndexOrThrow(statement, "angry_count")
            val indexInterestedCount = getColumnIndexOrThrow(statement, "interested_count")
            val indexNotInterestedCount = getColumnIndexOrThrow(statement, "not_interested_count")
            val indexSurprisedCount = getColumnIndexOrThrow(statement, "surprised_count")
            val indexIsFake = getColumnIndexOrThrow(statement, "is_fake")
            val indexMediaType = getColumnIndexOrThrow(statement, "media_type")
            val indexId = getColumnIndexOrThrow(statement, "id")
            val indexRequestId = getColumnIndexOrThrow(statement, "requestId")
            // An empty result leaves this list empty rather than null.
            list = ArrayList()
            // step returns false once the rows run out, ending the loop.
            while (statement.step()) {
                // Columns read with getLong(...).toInt() keep only the low 32 bits, so 4294967297
                // becomes 1. Only full_content and need_reporting are checked with isNull and may
                // become null; the other columns are read directly.
                val news = News(
                    statement.getLong(indexNewsId),
                    statement.getText(indexTitle),
                    statement.getText(indexOrgImgUrl),
                    statement.getText(indexImgUrl),
                    statement.getText(indexContent),
                    statement.getText(indexLinkUrl),
                    statement.getText(indexAuthor),
                    statement.getText(indexType),
                    statement.getText(indexNewsType),
                    statement.getLong(indexLikeCount).toInt(),
                    statement.getLong(indexPublishTime),
                    statement.getText(indexVideoId),
                    statement.getLong(indexMediaId).toInt(),
                    statement.getText(indexMediaName),
                    statement.getText(indexMediaIconUrl),
                    statement.getLong(indexFollowed).toInt(),
                    statement.getLong(indexCommentCount).toInt(),
                    statement.getLong(indexIsRead).toInt(),
                    statement.getLong(indexIsShown).toInt(),
                    statement.getText(indexMediaHomeUrl),
                    statement.getLong(indexContentTotalLength).toInt(),
                    if (statement.isNull(indexFullContent)) null else statement.getText(indexFullContent),
                    statement.getText(indexVoiceId),
                    statement.getLong(indexPushShown).toInt(),
                    statement.getText(indexThumbnailUrl),
                    statement.getText(indexTopicId),
                    statement.getLong(indexDuplicateShow).toInt(),
                    statement.getLong(indexHotWordFlag).toInt(),
                    statement.getLong(indexShareCount).toInt(),
                    statement.getLong(indexIsLiked).toInt(),
                    statement.getLong(indexReadCount).toInt(),
                    statement.getLong(indexCreateTime),
                    statement.getLong(indexUpdateTime),
                    statement.getText(indexTags),
                    statement.getLong(indexCategoryId).toInt(),
                    statement.getText(indexAreaKeywords),
                    statement.getText(indexImageSize),
                    statement.getText(indexHotComment),
                    statement.getLong(indexIsWebView).toInt(),
                    statement.getText(indexArticleTags),
                    statement.getText(indexCoverList),
                    statement.getText(indexCustomInfo),
                    statement.getText(indexHotTags),
                    statement.getText(indexCategoryTags),
                    statement.getLong(indexPushGroup).toInt(),
                    statement.getText(indexCommentatorList),
                    statement.getLong(indexLastReadTime),
                    statement.getLong(indexContentType).toInt(),
                    statement.getLong(indexResId).toInt(),
                    statement.getLong(indexShowFragment).toInt(),
                    statement.getText(indexAreaList),
                    statement.getText(indexSummary),
                    statement.getLong(indexObjType).toInt(),
                    statement.getText(indexUserContent),
                    statement.getText(indexElectionContent),
                    statement.getLong(indexAiRewriteFlag).toInt(),
                    statement.getText(indexNewsSourceTitle),
                    statement.getLong(indexDayTime),
                    statement.getText(indexDescription),
                    statement.getLong(indexSimilarityFlag).toInt(),
                    statement.getLong(indexCollectionCount).toInt(),
                    if (statement.isNull(indexNeedReporting)) null else statement.getLong(indexNeedReporting).toInt(),
                    statement.getLong(indexPushType).toInt(),
                    statement.getText(indexEventId),
                    statement.getText(indexRecommendType),
                    statement.getText(indexStateName),
                    statement.getText(indexCityName),
                    statement.getText(indexIso),
                    statement.getLong(indexIsInterest).toInt(),
                    statement.getText(indexIsHistory),
                    statement.getText(indexBatchId),
                    statement.getLong(indexCopyrighted).toInt(),
                    statement.getText(indexEndText),
                    statement.getLong(indexClickReport).toInt(),
                    statement.getLong(indexAngryCount).toInt(),
                    statement.getLong(indexInterestedCount).toInt(),
                    statement.getLong(indexNotInterestedCount).toInt(),
                    statement.getLong(indexSurprisedCount).toInt(),
                    statement.getLong(indexIsFake).toInt(),
                    statement.getLong(indexMediaType).toInt()
                )
                // id and requestId are not constructor parameters, so they are set on each News
                // after it is built.
                news.id = statement.getLong(indexId)
                news.requestId = statement.getText(indexRequestId)
                list.add(news)
            }
        } finally {
            // The statement is closed on every path, including when a column lookup or row read
            // throws. Any such exception still propagates to the caller.
            statement.close()
        }
        return list
    }

}
