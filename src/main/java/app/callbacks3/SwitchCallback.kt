/*
 * Runs one of many small callback bodies chosen by a fixed case number, so a single class can
 * serve as the one-argument callback for many screens, dialogs and view models. Each instance
 * keeps a receiver object and a case number for its whole life, and invoke uses the case number to
 * pick a branch. That branch casts the receiver to the screen or dialog type it expects and the
 * argument to the event or data type it expects. No state is shared between cases or between calls
 * beyond the receiver's own fields, and every body acts at once on the receiver it holds.
 */
package app.callbacks3

import app.video.VideoItem
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.api.UserManager
import tabs.ReadTabStrategy as IndexedCallback
import coroutine.CoroutineLauncher
import app.event.ResetVideoSequenceHandler
import app.media.MediaHomePagerAdapter
import app.media.MediaTabSelectionListener
import app.newsdetail.NewsDetailLauncher
import app.newsdetail.NewsDetailViewModel
import app.news.view.BaseDialogActivity
import app.popup.RecommendNewsPop
import kj.ReadNewsViewModel
import app.resource.DrawableIds
import app.resource.StringRes
import app.share.ShareClickHandler2
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.click.DialogClickListener
import app.util.ContextUtils
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import com.android.billingclient.api.AvatarPalette
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.ImmersiveReadingEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.BannedTipDialog
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.ElectionScheduleSubscriptionDialog
import com.telrenia.android.localnews.ui.dialog.MainPostGuideDialog
import com.telrenia.android.localnews.ui.dialog.ReadingMasterDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.news.ChargeNewsFragment
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.me.read.ReadVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.ImmersiveReadingActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchVideoFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoSingleDetailFragment
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView
import news.list.ReadMode

/**
 * Neither target nor kind can change after construction, so one instance always runs the same
 * branch against the same receiver. It fits anywhere a one-argument function returning Unit is
 * expected, because it implements Function1 directly.
 */
class SwitchCallback(
    val target: Any?,
    val kind: Int   // selects which callback body runs
) : Function1<Any?, Unit> {
    /**
     * The Long argument is dropped and the case is fixed at 12, so a NewsDetailViewModel built
     * this way always runs the branch that empties its shorts list.
     */
    constructor(ignored: Long, value: NewsDetailViewModel) : this(value, 12)
    /**
     * Each branch casts target and value with as. A mismatched type throws ClassCastException,
     * while a cast to a nullable type such as News? lets null through for the branch to handle.
     */
    override operator fun invoke(value: Any?) {
        // Cases 0 through 28 have their own branches; any other number, including negatives, falls
        // through to the else branch at the end.
        when (kind) {
            0 -> {
                // The argument must be a NetworkChangeEvent, and a null argument throws here
                // before the flag is read.
                val event = value as NetworkChangeEvent
                val fragment = target as CardNewsFragment
                // The flag is cleared before availability is checked, so the first network event
                // uses it up even when the network is unavailable. A later available event will
                // not reload. The flag is BaseBindingFragment.isLoaded, which a trip to the network
                // settings sets (HeadlinesClickListener).
                if (fragment.isLoaded) {
                    fragment.isLoaded = false
                    if (event.isAvailable) {
                        fragment.onPrepare()
                    }
                }
            }
            1 -> {
                val readingMasterStatusView = target as ReadingMasterStatusView
                val context = readingMasterStatusView.context
                if (context != null) {
                    // The city search screen opens only when the view has a context and an
                    // activity is found for it; otherwise the click does nothing.
                    val activityOrNull = ContextUtils.findActivity(context)
                    if (activityOrNull != null) {
                        activityOrNull.startActivity(CitySearchActivity.CityNavigator.createIntent(activityOrNull, 8))
                    }
                }
            }
            2 -> {
                val fragment = target as ChargeNewsFragment
            }
            3 -> {
                val uri = value as Uri
                val shareAppActivity = target as ShareAppActivity
                // The share result decides the feedback: false shows the App_Share_install toast,
                // and true leaves nothing more to do here.
                val shared = ShareHelper.shareImage(shareAppActivity, uri)
                if (!shared) {
                    app.util2.showToastResource(StringRes.App_Share_install)
                }
            }
            4 -> {
                val drawable = value as Drawable
                // Generic parameter types are erased at run time, so this cast checks only that
                // target is a one-argument function. A function expecting another parameter type
                // would fail only when it is invoked.
                val transitionDrawableCrossfade = target as (Drawable) -> Unit
                transitionDrawableCrossfade.invoke(drawable)
            }
            5 -> {
                val weatherDetailActivity = target as WeatherDetailActivity
                val switchView = (weatherDetailActivity.binding as app.ui.binding.WeatherScreenBinding).switchView
                // The switch is turned off first, and only then does refreshNotificationBar run,
                // in that order within the same call.
                switchView.setChecked(false)
                weatherDetailActivity.refreshNotificationBar()
            }
            6 -> {
                AnalyticsReporter.reportEvent("SubscribeIcon_Map_Click")
                // The analytics event is reported before the product screen opens, and "MapList"
                // is passed on to ProductionActivity.Navigator.start.
                ProductionActivity.Navigator.start(target as EventNewsListActivity, "MapList")
            }
            7 -> {
                value as Boolean?
                val readVideoFragment = target as ReadVideoFragment
                // The fragment's mode is reset before the list reload starts. The host activity is
                // switched too, but only when it is a ReadNewsActivity, and the list reloads in
                // every case.
                readVideoFragment.readMode = ReadMode.NORMAL_MODE
                val activity = readVideoFragment.activity
                if (activity != null && activity is ReadNewsActivity) {
                    activity.switchMode(ReadMode.NORMAL_MODE)
                }
                (readVideoFragment.viewModel as ReadNewsViewModel).getReadVideoNewList()
            }
            8 -> {
                // A null pair counts the same as a pair with no News. Examples: (-5007, null)
                // gives App_RemovedShorts, (null, null) or a null pair gives
                // App_Content_loadingfailed, and (anything, news) opens the video. The Int is
                // ignored once a News is present.
                val pair = value as Pair<Int?, News?>?
                val first = pair?.first
                val second = pair?.second
                if (second == null) {
                    if (first != null && first == -5007) {
                        app.util2.showToastResource(StringRes.App_RemovedShorts)
                    } else {
                        app.util2.showToastResource(StringRes.App_Content_loadingfailed)
                    }
                } else {
                    val fragment = target as MyContentLikeVideoFragment
                    // A userId of 0L picks the "My_Content" source, and any other id picks
                    // "UserProfile". Both open the same newsId.
                    if (fragment.userId == 0L) {
                        VideoDetailActivity.Launcher.start(
                            fragment.requireActivity(),
                            "My_Content",
                            second.newsId
                        )
                    } else {
                        VideoDetailActivity.Launcher.start(
                            fragment.requireActivity(),
                            "UserProfile",
                            second.newsId
                        )
                    }
                }
            }
            9 -> {
                val news = value as News?
                if (news == null) {
                    app.util2.showToastResource(StringRes.App_Content_loadingfailed)
                } else {
                    // A News with newsId 0L ends the call with no toast and no navigation, unlike
                    // a null News, which shows the loading-failed toast.
                    if (news.newsId == 0L) {
                        return
                    }
                    val fragment = target as MyContentPostFragment
                    // As in case 8, userId 0L routes to the my-content detail path and any other
                    // id to the user-profile path. Both pass objType, id and newsId.
                    if (fragment.userId == 0L) {
                        NewsDetailLauncher.openMyContent(fragment.requireActivity(), news.objType,
                            news.id, news.newsId)
                    } else {
                        NewsDetailLauncher.openUserProfile(fragment.requireActivity(),
                            news.objType, news.id, news.newsId)
                    }
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<VideoItem>?
                val fragment = target as VideoSingleDetailFragment
                // A null list keeps the fragment's current videos. The refresh spinner still stops
                // whenever a binding exists, so a failed load does not leave it spinning.
                if (list != null) {
                    fragment.setVideoList(list)
                }
                val homeVideoBinding =
                    fragment.binding as app.ui.binding.HomeVideoBinding?
                if (homeVideoBinding != null) {
                    homeVideoBinding.refreshLayout.setRefreshing(false)
                }
            }
            11 -> {
                // The popup appears only when lastFromCode is above 1, the Boolean is true and the
                // News is non-null. For example, lastFromCode 1 or a false flag does nothing but
                // the toString call. A null pair skips the whole branch.
                val pair = value as Pair<News?, Boolean?>?
                if (pair != null) {
                    val news = pair.first
                    val first = pair.second
                    val mainActivity = target as MainActivity
                    mainActivity.lastFromCode
                    news.toString()
                    news.toString()
                    if (mainActivity.lastFromCode > 1 && first == true && news != null) {
                        // The popup is created once, non-focusable, and kept on the activity so
                        // later calls reuse it instead of building a new one.
                        if (mainActivity.secondaryPopupWindow == null) {
                            mainActivity.secondaryPopupWindow =
                                RecommendNewsPop(mainActivity).apply {
                                    setFocusable(false)
                                }
                        }
                        val recommendNewsPop = mainActivity.secondaryPopupWindow
                        // News is loaded only into a popup that has none yet. A popup already
                        // holding a story keeps it, and the new News is not loaded.
                        if ((if (recommendNewsPop == null) null else recommendNewsPop.news) == null) {
                            if (recommendNewsPop != null) {
                                recommendNewsPop.loadNews(news, "HomeBack",
                                    ResetVideoSequenceHandler(0))
                            }
                        }
                        if (mainActivity.secondaryPopupWindow != null) {
                            // Showing is skipped while the activity is finishing or destroyed, and
                            // also when the popup is already on screen, so it is never shown twice
                            // at once.
                            if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                                val secondaryPopupWindow = mainActivity.secondaryPopupWindow
                                if (!secondaryPopupWindow!!.isShowing) {
                                    val recommendNewsPop = mainActivity.secondaryPopupWindow
                                    if (recommendNewsPop != null) {
                                        recommendNewsPop.showAsDropDown((mainActivity.binding as app.ui.binding.ActivityMainBinding).root)
                                    }
                                }
                            }
                        } else {
                            // The activity finishes only if secondaryPopupWindow is still null at
                            // this point.
                            mainActivity.finish()
                        }
                    } else {
                        news.toString()
                    }
                }
            }
            12 -> {
                val throwable = value as Throwable
                throwable.message
                (target as NewsDetailViewModel).shortsList.postValue(ArrayList())
            }
            13 -> {
                val event = value as ImmersiveReadingEvent
                // Only VIP users are sent to immersive reading, and a screen with no News loaded
                // starts nothing. The event's own content is not read.
                if (UserManager.isVip()) {
                    val newsLinkActivity = target as NewsLinkActivity
                    val news = newsLinkActivity.news
                    if (news != null) {
                        val newsId = news.newsId
                        val intent = Intent(newsLinkActivity, ImmersiveReadingActivity::class.java)
                        // The receiving activity must read the id under this same key,
                        // "immersive_news_id".
                        intent.putExtra("immersive_news_id", newsId)
                        newsLinkActivity.startActivity(intent)
                    }
                }
            }
            14 -> {
                val productFragment = target as ProductFragment
                // Only WEEK and YEAR start a purchase, each passing its own details and product
                // pair. Any other selected period leaves the button without effect.
                when (productFragment.selectedPeriod) {
                    PeriodEnum.WEEK -> {
                        productFragment.buySubscription(
                            productFragment.weeklyDetails,
                            productFragment.weeklyProduct
                        )
                    }
                    PeriodEnum.YEAR -> {
                        productFragment.buySubscription(
                            productFragment.yearlyDetails,
                            productFragment.yearlyProduct
                        )
                    }
                    else -> {}
                }
            }
            15 -> {
                value as FinishAcEvent
                val activity = target as BaseDialogActivity<*>
                // Every BaseDialogActivity receiving this event finishes itself except
                // MainActivity, which stays open.
                if (activity !is MainActivity) {
                    activity.finish()
                }
            }
            16 -> {
                val event = value as BlockMediaEvent
                val fragment = target as BaseOldFeedFragment<*>
                // viewLifecycleOwner throws IllegalStateException when the fragment has no view.
                // The launched work uses the view's lifecycle scope, so it is cancelled when that
                // view is destroyed.
                val owner = fragment.viewLifecycleOwner
                val scope = owner.lifecycleScope
                (CoroutineLauncher.launch(scope, null, null, { fragment.onBlockMedia(event) }, 3))
            }
            17 -> {
                val event = value as BlockMediaEvent
                // This case matches case 16 but for NewsVideoListFragment, with the same
                // view-lifecycle scope and cancellation rule.
                val fragment = target as NewsVideoListFragment
                val owner = fragment.viewLifecycleOwner
                val scope = owner.lifecycleScope
                (CoroutineLauncher.launch(scope, null, null, { fragment.onBlockMedia(event) }, 3))
            }
            18 -> {
                AnalyticsReporter.reportEvent("Comment_SharePost_Click")
                val newsCommentActivity = target as NewsCommentActivity
                // Each click flips sendEnabled, and updateSendButton then runs so the button
                // reflects the new value. The analytics event is reported on every click,
                // whichever way the flag moves.
                newsCommentActivity.sendEnabled = !newsCommentActivity.sendEnabled
                newsCommentActivity.updateSendButton()
            }
            19 -> {
                val newsMediaV2 = value as NewsMediaV2?
                val mediaHomeActivity = target as MediaHomeActivity
                val mainTabsBinding = mediaHomeActivity.binding as app.ui.binding.MainTabsBinding
                // A null NewsMediaV2 leaves the header empty and skips the pager and tab setup
                // entirely.
                if (newsMediaV2 != null) {
                    mediaHomeActivity.newsMedia = newsMediaV2
                    AnalyticsReporter.reportEventWithParams("Discover_MediaHome_Show",
                        "NewsName", newsMediaV2.mediaName)
                    val status = newsMediaV2.status
                    val mediaHeadLayoutBinding = mainTabsBinding.headerBinding
                    val ivFollow = mediaHeadLayoutBinding.ivFollow
                    val llyFollow = mediaHeadLayoutBinding.llyFollow
                    val tvHomeUrl = mediaHeadLayoutBinding.tvHomeUrl
                    val tvName = mediaHeadLayoutBinding.tvMediaName
                    val avatar = mediaHeadLayoutBinding.ivMediaIcon
                    val llyBody = mediaHeadLayoutBinding.llyBody
                    // Status 2 shows the offline header. The body is hidden with GONE (8), the
                    // follow icon is hidden, the label reads App_Media_Offline, and no click
                    // listeners are attached.
                    if (status == 2) {
                        llyBody.visibility = 8
                        avatar.loadAvatar(AvatarPalette.background(newsMediaV2.mediaId),
                            newsMediaV2.iconUrl, 20.0f, newsMediaV2.mediaName)
                        tvName.setText(newsMediaV2.mediaName)
                        tvHomeUrl.setText(newsMediaV2.homeUrl)
                        llyFollow.setBackgroundResource(DrawableIds.bg_radius17_i1_5)
                        ivFollow.visibility = 8
                        mediaHeadLayoutBinding.tvFollow.setText(mediaHomeActivity.getString(
                            StringRes.App_Media_Offline))
                    } else {
                        // This VISIBLE (0) value is overwritten a few lines below, where the about
                        // and contact texts decide the final visibility.
                        llyBody.visibility = 0
                        avatar.loadAvatar(AvatarPalette.background(newsMediaV2.mediaId),
                            newsMediaV2.iconUrl, 20.0f, newsMediaV2.mediaName)
                        tvName.setText(newsMediaV2.mediaName)
                        tvHomeUrl.setText(newsMediaV2.homeUrl)
                        mediaHeadLayoutBinding.tvAboutUs.setText(newsMediaV2.about)
                        mediaHeadLayoutBinding.tvContact.setText(newsMediaV2.contact)
                        val isAboutEmpty = TextUtils.isEmpty(newsMediaV2.about)
                        val isContactEmpty = TextUtils.isEmpty(newsMediaV2.contact)
                        // Worked example: about "x" with an empty contact shows the body, the
                        // about title and the about text, but hides the divider and both contact
                        // views. With both texts empty, the whole body is hidden.
                        llyBody.visibility = if (isAboutEmpty && isContactEmpty) 8 else 0
                        mediaHeadLayoutBinding.tvAboutUsTitle.visibility =
                            if (!isAboutEmpty) 0 else 8
                        mediaHeadLayoutBinding.tvAboutUs.visibility = if (!isAboutEmpty) 0 else 8
                        mediaHeadLayoutBinding.viewBodyLine.visibility = if (!isAboutEmpty && !isContactEmpty) 0 else 8
                        mediaHeadLayoutBinding.tvContactTitle.visibility =
                            if (!isContactEmpty) 0 else 8
                        mediaHeadLayoutBinding.tvContact.visibility = if (!isContactEmpty) 0 else 8
                        mediaHomeActivity.bindFollowStatus(newsMediaV2,
                            mediaHeadLayoutBinding)
                        ivFollow.visibility = 0
                        // The follow button gets a debounced listener and the home URL an ordinary
                        // one, and both are bound to this media object.
                        llyFollow.setDebouncedClickListener(ShareClickHandler2(3, mediaHomeActivity, newsMediaV2))
                        tvHomeUrl.setOnClickListener(DialogClickListener(2, newsMediaV2, mediaHomeActivity))
                    }
                   // Pager and tab setup run for both statuses, after the header is filled in.
                   val  binding = mediaHomeActivity.binding as app.ui.binding.MainTabsBinding
                    val mediaTabSelectionListener = MediaTabSelectionListener()
                    binding.tabs.addOnTabSelectedListener(mediaTabSelectionListener)
                    val adapter = MediaHomePagerAdapter(mediaHomeActivity,
                        mediaHomeActivity.supportFragmentManager,
                        mediaHomeActivity.lifecycle)
                    val viewPager = binding.pager
                    viewPager.setAdapter(adapter)
                    // With an offscreen limit of 1, one page on each side of the current page is
                    // kept alive.
                    viewPager.setOffscreenPageLimit(1)
                    val tabLayoutMediator =
                        TabLayoutMediator(binding.tabs, viewPager,
                            IndexedCallback(mediaHomeActivity,
                                6))
                    tabLayoutMediator.attach()
                    // A missing intent or extra counts as false. When the extra is true, the pager
                    // jumps to page 1 without a scroll animation.
                    if (mediaHomeActivity.intent?.getBooleanExtra("intent_open_video",
                            false) ?: false) {
                        viewPager.setCurrentItem(1, false)
                    }
                }
            }
            20 -> {
                val str = value as String?
                val fragment = target as SearchVideoFragment
                // The search is skipped only when both the old key and the new text are empty. For
                // example, old key "cats" with new null sets the key to "" and still runs a
                // search, while "" with "" does nothing.
                if (!TextUtils.isEmpty(fragment.searchKey) || !TextUtils.isEmpty(str)) {
                    fragment.searchKey = str ?: ""
                    val binding = fragment.binding as app.ui.binding.FragmentNewsListBinding?
                    if (binding != null) {
                        val refreshLayout = binding.refreshLayout
                        if (refreshLayout != null) {
                            // The spinner is shown before the request, and the binding and refresh
                            // layout are each null-checked first.
                            refreshLayout.setRefreshing(true)
                        }
                    }
                    val searchViewModel = fragment.searchViewModel()
                    val keyword = fragment.searchKey
                    // The keyword is read back from the fragment, so a null argument reaches the
                    // view model as "".
                    searchViewModel.getSearchVideo(keyword, true)
                }
            }
            21 -> {
                val bannedTipDialog = target as BannedTipDialog
                val requireActivity = bannedTipDialog.requireActivity()
                val sourceFrom = bannedTipDialog.sourceFrom
                // The appeal screen is started from the host activity first, and the dialog is
                // dismissed only afterwards, with its dismiss listener field cleared just before.
                BanAppealActivity.Launcher.start(requireActivity, sourceFrom)
                bannedTipDialog.onDismissListener = null
                // dismissAllowingStateLoss does not throw if the host state was already saved,
                // though the dismissal may then be lost on restore. The dialog cases below use it
                // for the same reason.
                bannedTipDialog.dismissAllowingStateLoss()
            }
            22 -> {
                val commentMenuDialog = target as CommentMenuDialog
                // The "block" action is sent before the menu closes, so the dialog is still
                // attached when it handles the action.
                commentMenuDialog.sendMenuAction("block")
                commentMenuDialog.dismissAllowingStateLoss()
            }
            23 -> {
                val dialogFragment = target as ElectionScheduleSubscriptionDialog
                // Only the dialog closes here; no other state is changed.
                dialogFragment.dismissAllowingStateLoss()
            }
            24 -> {
                (target as app.dialog.ListPopup).dismiss()
            }
            25 -> {
                (target as MainPostGuideDialog).dismissAllowingStateLoss()
            }
            26 -> {
                (target as ReadingMasterDialogFragment).dismissAllowingStateLoss()
            }
            27 -> {
                // This case always selects the Facebook groups share item, whatever argument is
                // passed.
                val shareItem = ShareItem.ITEM_FACEBOOK_GROUPS
                (target as ShareDialog).onShareItemSelected(shareItem)
            }
            28 -> {
                (target as TimeTrendsTypeSelectDialog).dismissAllowingStateLoss()
            }
            else -> {
                // The else branch covers every number outside 0 to 28. requireContext throws if
                // the fragment is not attached, and that happens after the analytics event has
                // already been reported.
                AnalyticsReporter.reportEvent("Election_Discuss_Post_Click")
                PostActivity.launch((target as ElectionDiscussFragment).requireContext(), 1)
            }
        }
    }
}
