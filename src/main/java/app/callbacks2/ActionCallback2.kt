/*
 * Turns one incoming callback value into a UI, analytics or purchase action for whichever screen,
 * dialog, view model or holder is stored as the target. Each instance fixes a target and an
 * integer kind when it is built, and every call to invoke selects its branch by that kind alone.
 * Each branch casts both the argument and the target to the types it expects, so a kind paired
 * with the wrong target or argument type fails with a ClassCastException. Almost every branch
 * returns Unit; kind 3 instead returns a Boolean and so works as a match predicate.
 */
package app.callbacks2
import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.net.Uri
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import adapter.ElectionCandidateAdapter
import com.telrenia.android.localnews.core.eventbus.AddWidgetEvent
import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.PowerChangeEvent
import com.telrenia.android.localnews.meltevan.LongNewsMelteVan
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.AiSummaryReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.ElectionScheduleSubscriptionDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.news.ChargeCrimeFragment
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.me.favor.FavorVideoFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity.MenuItemClickHandler as MoreMenuListener
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.video.VideoSearchDetailFragment
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo

import java.util.ArrayList

import kotlin.Pair

import app.dialog.HistoryNewsPopup
import app.image.save.DownloadImageTarget
import app.location.CityLocator
import app.localnews.widget.EmptyView
import app.mycontent.UserContentViewModel
import app.popup.MenuItem
import app.popup.MenuItemType
import app.popup.MenuPopup
import app.resource.DrawableIds
import app.resource.StringRes
import app.share.BitmapLoadListener
import app.share2.ShareItem
import app.splash.BaseSplashActivity
import app.task.checkNoticeTask
import app.ui.binding.CandidateSummaryBinding
import app.ui.binding.MainTabsBinding
import app.ui.binding.ProgressPagerBinding
import app.ui.binding.SwipeListBinding
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.hideKeyboard
import app.video.VideoItem
import app.video.VideoType
import news.list.ReadMode

import coroutine.CoroutineLauncher

/**
 * Function object of one argument whose behaviour is chosen once by kind; target is the object
 * every branch acts on. Kinds 0 to 28 have their own branches, and any other value falls through
 * to the final else branch.
 */
class ActionCallback2(
    val target: Any,
    val kind: Int
) : (Any?) -> Any {

    /**
     * Dispatches p1 to the branch for kind and returns Unit, except kind 3, which returns whether
     * p1 matches the target's id. The unchecked suppression covers the generic list casts in kinds
     * 10 and 12.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // Each branch only reads target and kind, so one instance always repeats the same action
        // for every value it receives.
        when (kind) {

            0 -> {
                val candidateFollowUpdateEvent = p1 as CandidateFollowUpdateEvent
                val candidateSummaryHolder = target as CandidateHolder

                // Follow changes that came from the summary itself are skipped here, so only
                // changes made elsewhere are pushed into the three lists.
                if (candidateFollowUpdateEvent.from != CandidateSource.FromSummary) {
                    val binding: CandidateSummaryBinding = candidateSummaryHolder.binding
                    // All three party lists are checked separately, and a list whose adapter is
                    // missing or of another type is simply left alone.
                    if (binding.republicList.adapter is ElectionCandidateAdapter) {
                        (binding.republicList.adapter as ElectionCandidateAdapter).updateFollow(
                            candidateFollowUpdateEvent.id
                        )
                    }
                    if (binding.democratList.adapter is ElectionCandidateAdapter) {
                        (binding.democratList.adapter as ElectionCandidateAdapter).updateFollow(
                            candidateFollowUpdateEvent.id
                        )
                    }
                    if (binding.neutralList.adapter is ElectionCandidateAdapter) {
                        (binding.neutralList.adapter as ElectionCandidateAdapter).updateFollow(
                            candidateFollowUpdateEvent.id
                        )
                    }
                }
            }

            1 -> {
                val it = p1 as View
                val chargeCrimeFragment = target as ChargeCrimeFragment
            }

            2 -> {
                val uri = p1 as Uri
                val shareAppActivity = target as ShareAppActivity
                val imageFile = shareAppActivity.shareImageFile

                // Nothing is loaded when the activity has no share image file; otherwise the
                // bitmap is delivered to BitmapLoadListener, not to a view.
                imageFile?.let { imageFile ->
                    Glide.with(shareAppActivity)
                        .asBitmap()
                        .load(imageFile)
                        .listener(BitmapLoadListener(shareAppActivity))
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                }
            }

            3 -> {
                val it = p1 as NoticeModel
                // The target's Pair first is read through Number, so an Int or a Long both work:
                // Pair(42, x) matches a NoticeItem whose notice id is 42L, and any other
                // NoticeModel subtype gives false.
                return it is NoticeModel.NoticeItem && it.notice.id == ((target as Pair<*, *>).first as Number).toLong()
            }

            4 -> {
                val weatherInfo = p1 as WeatherInfo?
                val baseSplashActivity = target as BaseSplashActivity

                // The city name is set even when no weather arrived, so the splash screen still
                // shows a location.
                baseSplashActivity.splashBinding?.locationText?.text = CityLocator.getDisplayName()

                // Temperature and unit are written only when weather info and its main part are
                // both present, so they stay in step.
                weatherInfo?.main?.let {
                    baseSplashActivity.splashBinding?.tempText?.text = it.tempDes
                    baseSplashActivity.splashBinding?.unitText?.text = WeatherConst.getUnit()
                }

                // The icon depends only on weatherInfo being non-null, not on main, so an icon can
                // appear without a temperature.
                weatherInfo?.let {
                    baseSplashActivity.splashBinding?.weatherIcon?.setImageResource(it.resId)
                }
            }

            5 -> {
                val it = p1 as View
                val newGuideSubscriptionActivity = target as NewGuideSubscriptionActivity
                // The period decides both the analytics value and which details and product pair
                // is bought; any other period does nothing, not even reporting.
                when (newGuideSubscriptionActivity.selectedPeriod) {
                    PeriodEnum.WEEK -> {
                        AnalyticsReporter.reportEventWithParams(
                            "VIP_NewUser_ThirdPage_FreeTrial_Click",
                            "From",
                            "weekly"
                        )
                        // The weekly details and weekly product are passed together so that the
                        // purchase and its displayed terms describe the same plan.
                        newGuideSubscriptionActivity.buySubscription(
                            newGuideSubscriptionActivity.weeklyDetails,
                            newGuideSubscriptionActivity.weeklyProduct
                        )
                    }

                    PeriodEnum.YEAR -> {
                        AnalyticsReporter.reportEventWithParams(
                            "VIP_NewUser_ThirdPage_FreeTrial_Click",
                            "From",
                            "year"
                        )
                        newGuideSubscriptionActivity.buySubscription(
                            newGuideSubscriptionActivity.yearlyDetails,
                            newGuideSubscriptionActivity.yearlyProduct
                        )
                    }

                    else -> {}
                }
            }

            6 -> {
                val it = p1 as View
                (target as HomeVideoFragment).openNewsDetail()
            }

            7 -> {
                val it = p1 as Boolean
                // The notice check is launched only for true; false is ignored.
                if (it) {
                    val taskActivity = target as TaskActivity
                    CoroutineLauncher.launch(
                        taskActivity.lifecycleScope,
                        null,
                        null,
                        { checkNoticeTask(taskActivity) },
                        3
                    )
                }
            }

            8 -> {
                val it = p1 as View
                (target as EventNewsListActivity).finish()
            }

            9 -> {
                val it = p1 as EmptyView
                (target as FavorVideoFragment).run {
                    // The empty state shows the no-video art with an add action whose click
                    // handler is built by e_2 from this fragment and the value 4.
                    it.showAction(
                        StringRes.App_Video_NoneData,
                        DrawableIds.icon_line_add,
                        DrawableIds.no_video,
                        androidx.activity.e_2(this, 4)
                    )
                }
            }

            10 -> {
                val it = p1 as List<News>?

                (target as ReadNewsFragment).let { fragment ->
                    if (it.isNullOrEmpty()) {
                        // A null or empty list shows the empty state directly, with no adapter
                        // update.
                        fragment.updateEmptyView()
                    } else {
                        val items = ArrayList<SmallNews>().apply {
                            // In single mode, entries that are not news are dropped before
                            // wrapping; other modes keep every entry. For example, 5 entries with
                            // 2 non-news give 3 items in single mode and 5 otherwise.
                            if (fragment.readMode == ReadMode.SINGLE_MODE) {
                                it.filter {
                                    it.isNews()
                                }
                                    .mapTo(this) { item ->
                                        SmallNews.Item(item, false)
                                    }
                            } else {
                                it.mapTo(this) { item ->
                                    SmallNews.Item(item, false)
                                }
                            }
                        }
                        // Filtering can leave nothing even though the input was not empty, so the
                        // empty check is repeated on the result.
                        if (items.isEmpty()) {
                            fragment.updateEmptyView()
                        } else {
                            // The empty view is hidden and the list shown before the new items are
                            // submitted, so the content is visible once the list updates.
                            fragment.emptyView?.visibility = View.GONE
                            (fragment.binding as SwipeListBinding?)?.recyclerView?.visibility = View.VISIBLE
                            // Each entry is wrapped with false as its second value; the refresh
                            // spinner below stops on every path, empty or not.
                            fragment.adapter?.submitList(items)
                        }
                    }
                    (fragment.binding as SwipeListBinding?)?.refreshLayout?.setRefreshing(false)
                }
            }

            11 -> {
                val it = p1 as Throwable
                (target as UserContentViewModel).run {
                    // postValue is used so the error can be delivered from any thread; loading
                    // ends and the news value is cleared to null.
                    loadingLiveData.postValue(false)
                    newsLiveData.postValue(null)
                }
            }

            12 -> {
                val models = p1 as List<NewsModel>?
                val videoItems = ArrayList<VideoItem>().apply {
                    // Only CommonNewsItem models become video items, so a null list or one with
                    // only other models gives an empty video list.
                    models?.forEach { model ->
                        if (model is NewsModel.CommonNewsItem) {
                            model.news.let { news ->
                                if (news.videoId.contains(
                                        "www.youtube",
                                        ignoreCase = false
                                    )
                                ) {
                                    add(
                                        VideoItem(news, VideoType.WEBVIEW)
                                    )
                                } else {
                                    add(
                                        VideoItem(news, VideoType.EXOPLAYER)
                                    )
                                }
                            }
                        }
                    }
                }
                (target as VideoSearchDetailFragment).run {
                    // The list is replaced before the spinner stops, and the spinner stops even
                    // when the list is empty.
                    setVideoList(videoItems)
                    binding?.refreshLayout?.setRefreshing(false)
                }
            }

            13 -> {
                val it = p1 as PowerChangeEvent
                (target as MainActivity).run {
                    // Every fragment reference is null-checked, so only fragments that currently
                    // exist refresh their VIP state.
                    newsFragment?.updateVipIcon()
                    mainLocalFragment?.updateVipIcon()
                    postFeedFragment?.updateVipIcon()
                    meFragment?.bindVipState()
                }
            }

            14 -> {
                val it = p1 as AddWidgetEvent
                // Only an event for LongNewsMelteVan's class name removes the add-widget tip;
                // other class names are ignored.
                if (it.className == LongNewsMelteVan::class.java.name) {
                    (target as BaseNewsContentFragment<*>).adapter?.run {
                        // An adapter with no items is left alone, and so is a missing adapter.
                        if (itemCount > 0) {
                            val items = currentList.toMutableList()
                            // filterNot drops every AddNewsMelteVanTipModel; for example 4 items
                            // with one tip leave 3.
                            val filter = items.filterNot { item ->
                                item is ParagraphModel.AddNewsMelteVanTipModel
                            }
                            // Resubmitting only when the size changed avoids a list update when
                            // there was no tip to remove.
                            if (items.size != filter.size) {
                                submitList(filter)
                            }
                        }
                    }
                }
            }

            15 -> {
                val it = p1 as View
                AnalyticsReporter.reportEvent("Back_Home_Click")
                (target as NewsDetailActivity).onBackPressedDispatcher.onBackPressed()
            }

            16 -> {
                val event = p1 as LikeShareEvent
                (target as NewsLinkActivity).run {
                    news?.run {
                        // Counts are copied only when the event is about the news this screen
                        // shows; events for other news ids are ignored.
                        if (event.news.newsId == this.newsId) {
                            shareCount = event.news.shareCount
                            likeCount = event.news.likeCount
                            readCount = event.news.readCount
                            isLiked = event.news.isLiked
                            // The comment bar is rebound from the updated news object so that it
                            // shows the new share, like and read counts.
                            news?.let {
                                binding.commentView.setContentData(it)
                            }
                        }
                    }
                }
            }

            17 -> {
                val it = p1 as View
                AnalyticsReporter.reportEvent("SubscribePage_VIPLoadingFailed_Refresh_Click")
                (target as ProductFragment).fetchProducts()
            }

            18 -> {
                val it = p1 as View
                val activity = target as ImageViewerActivity
                // Nothing happens when the adapter is missing; if the current page is not an
                // ImageBean the branch returns early, before showing any loading state.
                activity.adapter?.run {
                    // Retrieve the current image model
                    val currentImageModel = images[activity.currentPosition] as? ImageModel.ImageBean ?: return@run

                    // Get the image URL
                    val imageUri = currentImageModel.imageUrl

                    // Show the loading view and hide the load icon
                    val binding = activity.binding as ProgressPagerBinding
                    // The loading view stays visible until DownloadImageTarget handles the result.
                    binding.loading.visibility = View.VISIBLE
                    binding.icLoad.visibility = View.GONE

                    // Report analytics event
                    AnalyticsReporter.reportEvent("ImageViewer_Download_Click")

                    // Download the image with Glide
                    val request = Glide.with(activity)
                        .load(imageUri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    // Disk caching of all variants is requested, and the loaded image goes to
                    // DownloadImageTarget, not to an ImageView.
                    request.into(DownloadImageTarget(activity))
                }

            }

            19 -> {
                val it = p1 as NoInterestedEvent
                (target as BaseOldFeedFragment<*>).run {
                    // The coroutine is tied to the view lifecycle scope, so it is cancelled when
                    // the fragment's view is destroyed.
                    CoroutineLauncher.launch(
                        viewLifecycleOwner.lifecycleScope,
                        null,
                        null,
                        { onNoInterested(it) },
                        3
                    )
                }
            }

            20 -> {
                val networkChangeEvent = p1 as NetworkChangeEvent
                (target as NewsVideoListFragment).run {
                    // The network event acts only after a load has finished; otherwise it is
                    // ignored.
                    if (isLoaded) {
                        // isLoaded is reset even when the network is down, so the next event that
                        // reports an available network prepares the list again.
                        isLoaded = false
                        if (networkChangeEvent.isAvailable) {
                            onPrepare()
                        }
                    }
                }
            }

            21 -> {
                val it = p1 as View
                (target as NewsCommentActivity).run {
                    // The keyboard is hidden first.
                    hideKeyboard()
                    // The follow-up action from l_2 runs 200 ms later on the clicked view, after
                    // the keyboard has had time to close.
                    it.postDelayed(androidx.activity.l_2(this, 9), 200L)
                }
            }

            22 -> {
                val views = p1 as View
                AnalyticsReporter.reportEvent("UserProfile_More_Click")
                val items = ArrayList<MenuItem>()
                (target as MediaHomeActivity).run {
                    // When no media data has been loaded yet, an empty string is used in the menu
                    // titles in place of the name.
                    val mediaName = viewModel.mediaLiveData.value?.mediaName ?: ""
                    // The first entry toggles: a blocked media offers unblock with the cancel
                    // icon, otherwise block. Both use MENU_BLOCK_USER, so the handler must read
                    // the blocked state itself.
                    if (BlockUserHelper.isMediaBlocked(id)) {
                        items.add(
                            MenuItem(
                                getString(StringRes.App_UnblockUser_User, mediaName),
                                DrawableIds.block_user_cancel,
                                MenuItemType.MENU_BLOCK_USER
                            )
                        )
                    } else {
                        items.add(
                            MenuItem(
                                getString(StringRes.App_BlockUser_User, mediaName),
                                DrawableIds.block_user,
                                MenuItemType.MENU_BLOCK_USER
                            )
                        )
                    }

                    // The report entry is always added, so the menu always has exactly two items.
                    items.add(
                        MenuItem(
                            getString(StringRes.App_ReportUser, mediaName),
                            DrawableIds.false_news,
                            MenuItemType.MENU_REPORT_USER
                        )
                    )


                    // MoreMenuListener is the imported alias of
                    // MediaHomeActivity.MenuItemClickHandler and receives the item clicks.
                    val popup = MenuPopup(
                        this,
                        items,
                        MoreMenuListener(this)
                    )
                    // The popup is built in any case but shown only while the activity is neither
                    // finishing nor destroyed, so no window is attached to an activity that is
                    // going away; it anchors to the back image.
                    if (!isFinishing && !isDestroyed) {
                        popup.showAnchored((binding as MainTabsBinding).backImage)
                    }
                }

            }

            23 -> {
                val it = p1 as View
                (target as AiSummaryReportDialogFragment).run {
                    // dismissAllowingStateLoss lets the dialog close even after its state has been
                    // saved.
                    dismissAllowingStateLoss()
                }
            }

            24 -> {
                val it = p1 as View
                (target as CommentMenuDialog).run {
                    // The copy action is sent before the dialog closes.
                    sendMenuAction("copy")
                    dismissAllowingStateLoss()
                }
            }

            25 -> {
                val it = p1 as View
                (target as ElectionScheduleSubscriptionDialog).run {
                    dismissAllowingStateLoss()
                }
            }

            26 -> {
                // The listener runs before the popup is dismissed, and a null listener is skipped
                // while the popup still closes.
                val it = p1 as View
                (target as HistoryNewsPopup).listener?.invoke()
                (target as HistoryNewsPopup).dismiss()
            }

            27 -> {
                // The Boolean is ignored; the dialog finishes with its callback whether it is true
                // or false.
                val it = p1 as Boolean
                (target as NoticePermissionDialog).finishWithCallback()
            }

            28 -> {
                val it = p1 as View
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_TWITTER)
            }

            else -> {
                // Every kind outside 0 to 28 lands here, so such an instance must target a
                // VideoSubscriptionGuideDialogFragment.
                val it = p1 as View
                (target as VideoSubscriptionGuideDialogFragment).let {
                    // The event is reported and the dialog dismissed only while it is attached to
                    // an activity.
                    if (it.activity != null) {
                        AnalyticsReporter.reportEvent("SubscribePage_Short_SwipeButton_Click")
                        it.dismissAllowingStateLoss()
                    }
                }
            }
        }
        // Each branch except kind 3 ends here, so callers get Unit.
        return Unit
    }
}
