/*
 * Runs one of many small UI and network actions, chosen by an integer mode, behind a single
 * one-argument function type that screens can hand out as a callback. The constructor fixes both
 * the object the action works on and the mode, so each instance always runs the same branch. When
 * invoked, the branch casts that object and the incoming argument to the types it expects, and a
 * mismatch throws ClassCastException. Modes 26 and 12 return an object built from NewsApi. Mode 8
 * can return early. Every other branch, and any mode with no branch, returns Unit.
 */
package app.dispatch

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.meltevan.LongNewsMelteVan
import com.telrenia.android.localnews.meltevan.MinZalveVanMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.AddTopNewsWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.PreferenceFollowDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.task.exchange.ExchangePointActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.launch
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.EcpmWithTime
import app.util2.dpToPx
import app.util2.showToast
import app.resource.DrawableIds
import app.resource.StringRes
import app.api.NewsApi
import app.dialog.UiEventHandler
import viewmodel.events.EventViewModelProvider as EventCenter
import viewmodel.events.EventViewModel as EventDispatcher
import app.location.LocationPermissionCallback
import app.permission.PermissionRequest
import app.popup.MenuItem
import app.popup.MenuItemType
import app.popup.MenuPopup
import app.push3.PushBitmapCallback
import app.push3.PushTaskCallback
import app.mycontent.MyContentLikeViewModel
import app.share2.ShareItem
import app.ui.binding.FragmentFollowBinding
import app.ui.binding.RateDialogBinding
import app.news.view.SingleEvent

/**
 * One callback shared by many screens: [mode] selects which action runs on [target].
 */
// Left out of the merged class: modes 3 and 4 (library code: a Room open-helper step and Kotlin
// reflection's type-projection text) and mode 9 (another version's NewsDetailActivity favourite
// result, whose favorFlag and isFavorite exist nowhere in this tree). Mode 6 anchors on the
// toolbar's more button (actionRightMainMenu, the one UserHomePageActivity shows with icon_more);
// mode 8's no-picture flag is BaseNewsContentFragment.forceImageLoad.
class ActionDispatcher(val target: Any?, val mode: Int) : Function1<Any?, Any?> {
    /**
     * Each branch reads target and p0 only through its own casts. Calling invoke with an argument
     * of the wrong type for this instance's mode fails at the first cast, before any side effect
     * in that branch.
     */
    override fun invoke(p0: Any?): Any? {
        return when (mode) {
            // The argument is cast to View only as a type check. The branch needs only the
            // activity.
            28 -> {
                p0 as View

                val activity = target as LocationGuideActivity
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after the user has chosen not to be asked again. The custom dialog therefore
                // appears in those cases. If the permission is already granted, the check fails
                // and the else branch runs, which issues a normal request.
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    val locationPermissionDialog = LocationPermissionDialog()
                    locationPermissionDialog.topMargin = 43.dpToPx().toInt()
                    // The allow handler is assigned before showFrom, so it is in place by the time
                    // the dialog can be clicked.
                    locationPermissionDialog.onAllowClick = UiEventHandler(activity, 4)
                    locationPermissionDialog.showFrom(
                        activity.supportFragmentManager, "First_CityChoose_Search"
                    )
                } else {
                    // The coarse location permission is added to the request before request is
                    // called. The callback is bound to the same activity.
                    val permissionRequest = PermissionRequest(activity)
                    permissionRequest.addPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    permissionRequest.request(LocationPermissionCallback(activity))
                }
                Unit
            }
            27 -> {
                p0 as View

                // Closes the quote screen. The clicked view is cast but otherwise unused.
                val activity = target as PostQuoteActivity
                activity.finish()
                Unit
            }
            26 -> {
                val endpoint = p0 as NewsApi
                val viewModel = target as ElectionViewModel
                // The request map has a single "token" entry holding the view model's
                // scheduleNextToken, and that token may be null. Whatever getElectionScheduleNews
                // returns is passed back as invoke's result without being run here, so the caller
                // decides how to execute it.
                val scheduledNews = endpoint.getElectionScheduleNews(HashMap<String, Any?>().also {
                    it["token"] = viewModel.scheduleNextToken
                } as HashMap<String, Any>)
                scheduledNews
            }
            25 -> {
                target as TimeTrendsTypeSelectDialog
                // The SPORTS type is handed to the selector before the dialog is dismissed, so the
                // choice is applied even though the dialog closes straight after.
                // dismissAllowingStateLoss does not throw if the fragment state is already saved.
                target.selectorHelper(RealtimeNewsType.SPORTS)
                target.dismissAllowingStateLoss()
                Unit
            }
            24 -> {
                // Forwards the WhatsApp entry to the dialog's own share handler.
                val shareItem = ShareItem.ITEM_WHATSAPP
                (target as ShareDialog).onShareItemSelected(shareItem)
                Unit
            }
            23 -> {
                target as ReportCommentDialog
                // The analytics event is sent first, tagged with the dialog's report type. report
                // is then called with the fixed value 3 for this button.
                AnalyticsReporter.reportEventWithParams("Comment_Report_HateSpeechBias_Click", "ObjType", target.getReportType())
                target.report(3)
                Unit
            }
            22 -> {
                target as RateDialogFragment
                // The animation runs only if the dialog is ready and its binding exists. Otherwise
                // the tap does nothing.
                if (target.isReady) {
                    val binding = target.binding as RateDialogBinding?
                    if (binding != null) {
                        // View.post defers the animation to a later pass of the UI thread's
                        // message queue. Any layout already queued for the container runs first.
                        binding.container.post {
                            target.motionAnimateHelper(binding)
                        }
                    }
                }
                Unit
            }
            21 -> {
                target as PreferenceFollowDialog
                // Taps before showDurationMillis has passed since the dialog was shown are ignored. With a
                // 500 ms delay, a tap 300 ms after showing leaves the dialog open.
                if (System.currentTimeMillis() - target.shownAtMillis >= target.showDurationMillis) {
                    target.dismissAllowingStateLoss()
                }
                Unit
            }
            // With a reportCallback set, no analytics are sent and BlockUserHelper is skipped. The
            // listener gets 1, the hosting activity and the news item. requireActivity throws if
            // the fragment is detached. The dialog is dismissed in every case, including when news
            // is null.
            20 -> {
                target as NewsReportDialogFragment
                val news = target.news
                if (news != null) {
                    val listener = target.reportCallback
                    if (listener == null) {
                        // The event depends on the current block state and the source. A blocked
                        // item logs an UnBlock click, an unblocked one logs a Block click. Only
                        // the NewsList Block event carries the "From" parameter. For example, from
                        // "Video" on an unblocked item it logs Video_Menu_Block_Click.
                        if (BlockUserHelper.isNewsBlocked(news)) {
                            if (target.from == "Video") {
                                AnalyticsReporter.reportEvent("Video_Menu_UnBlock_Click")
                            } else {
                                AnalyticsReporter.reportEvent("NewsList_Menu_UnBlock_Click")
                            }
                        } else {
                            if (target.from == "Video") {
                                AnalyticsReporter.reportEvent("Video_Menu_Block_Click")
                            } else {
                                AnalyticsReporter.reportEventWithParams("NewsList_Menu_Block_Click", "From", target.from)
                            }
                        }
                        val fragmentActivity = target.activity
                        if (fragmentActivity != null) {
                            // Any source other than "Video" is passed on as "NewsList". The call
                            // is skipped when the fragment has no activity.
                            BlockUserHelper.blockNewsChange(
                                fragmentActivity.supportFragmentManager, fragmentActivity, news, if (target.from == "Video") "Video" else "NewsList"
                            )
                        }
                    } else {
                        listener.invoke(1, target.requireActivity(), news)
                    }
                }
                target.dismissAllowingStateLoss()
                Unit
            }
            19 -> {
                target as LocationChooseDialog
                val location = target.secondCity
                // Without a second city, nothing is reported or delivered and the dialog just
                // closes. onCitySelected may be unset, in which case the safe call skips it.
                if (location != null) {
                    AnalyticsReporter.reportEventWithParams("Sum_Location_Number", "Style", "Server")
                    target.onCitySelected?.invoke(
                        location
                    )
                }
                target.dismissAllowingStateLoss()
                Unit
            }
            18 -> {
                // Closes the crime map dialog and takes no other action.
                target as DeeplinkCrimeMapDialog
                target.dismissAllowingStateLoss()
                Unit
            }
            17 -> {
                // The click is logged before the lifecycle check, so it is counted even when no
                // widget is added.
                AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "Topnews")
                target as AddTopNewsWidgetTipDialog
                // Lifecycle.State values are ordered, so this is true for STARTED and RESUMED. The
                // widget is requested only while the activity is at least started. The dialog is
                // dismissed either way.
                if (target.requireActivity().lifecycle.currentState >= Lifecycle.State.STARTED) {
                    NewsMelteVanHelper.addWidget(
                        target.requireActivity(),
                        LongNewsMelteVan::class.java,
                        NewsMelteVanHelper.WidgetOrigin.TopNews
                    )
                }
                target.dismissAllowingStateLoss()
                Unit
            }
            16 -> {
                p0 as View

                AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "Me")
                target as MelteVanQuickAddActivity
                // Requests the small widget with the Me origin. shouldRefresh is set right after
                // this call, whatever the request's outcome.
                NewsMelteVanHelper.addWidget(
                    target, MinZalveVanMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me
                )
                target.shouldRefresh = true
                Unit
            }
            15 -> {
                val followEvent = p0 as FollowEvent
                target as SearchMediasFragment

                val mediaAdapter = target.mAdapter
                // toMutableList copies the list but not its items. Setting followStatus changes
                // the same objects the adapter holds. The copied list is never submitted, so only
                // the payload notification tells the view to redraw.
                val medias = mediaAdapter.currentList
                val newList = medias.toMutableList()
                var match = -1
                // Null items are skipped. Every item with the event's mediaId gets its status set,
                // but match keeps only the last such index. For example, with media ids 5, 7 and 9
                // and a follow of 7, item 1 gets status 1 and notifyItemChanged(1, "changeFollow")
                // fires.
                newList.forEachIndexed { index, item ->
                    val newsMedia = item as NewsMediaV2?
                    if (newsMedia != null && followEvent.mediaId == newsMedia.mediaId) {
                        newsMedia.followStatus =
                            if (followEvent.isFollow) 1 else 0
                        match = index
                    }
                }
                if (match != -1) {
                    mediaAdapter.notifyItemChanged(match, "changeFollow")
                }
                Unit
            }
            14 -> {
                val blockUserEvent = p0 as BlockUserEvent
                target as CommentListFragment

                // lifecycleScope runs on the main dispatcher and is cancelled when the fragment's
                // lifecycle is destroyed. A block event that arrives late may therefore not
                // finish.
                target.lifecycleScope.launch {
                    target.handleBlockUser(blockUserEvent)
                }
                Unit
            }
            13 -> {
                val bitmap = p0 as Bitmap?

                val callback = target as PushTaskCallback
                // A null bitmap is forwarded unchanged. The callback must handle that case itself.
                callback.invoke(bitmap)
                Unit
            }
            12 -> {
                val endpoint = p0 as NewsApi
                val body = HashMap<String, Any?>()
                // The instance id is read from the default MMKV store. It becomes an empty string
                // when the key is missing or the read throws.
                body["app_instance_id"] = try {
                    MMKV.defaultMMKV().decodeString("app_instance_id") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                val ecpmViewModel = target as Ref.ObjectRef<*>
                // target is a Ref.ObjectRef whose element must be an Iterable of EcpmWithTime.
                // Each entry becomes its ecpm as a Float, in order. For example, entries with ecpm
                // 12 and 30 give [12.0, 30.0].
                body["ecpms"] = (ecpmViewModel.element as Iterable<*>).map { (it as EcpmWithTime).ecpm.toFloat() }
                body.toString()
                // The updateLtv result is returned as invoke's value, with the same unchecked map
                // cast as mode 26.
                val call = endpoint.updateLtv(body as HashMap<String, Any>)
                call
            }
            11 -> {
                // Opens the guidelines screen from About with the agree button hidden.
                AllCommunityGuidelinesActivity.Launcher.start(target as AboutActivity, isShowAgreeBtn = false)
                Unit
            }
            10 -> {
                val textView = p0 as TextView
                val activity = target as NewsLinkActivity

                try {
                    // The clipboard label is the activity's toString, and the clip text is the
                    // view's current text. The toast appears only if the copy succeeds. Any
                    // exception is printed and no toast is shown.
                    val cm = activity.getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                    cm.setPrimaryClip(
                        ClipData.newPlainText(
                            activity.toString(), textView.text.toString()
                        )
                    )
                    activity.getString(StringRes.App_Copyed).showToast()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            8 -> {
                val news = p0 as SingleEvent<*>?

                target as NewsContentFragment

                // The argument may be null or hold no content. Either way the else branch just
                // calls loadFullContent.
                val celNews = news?.getContentIfNotHandled() as News?
                if (celNews != null) {
                    // A newsId of 0 ends the branch at once, and in that case loadFullContent is
                    // not called.
                    if (celNews.newsId == 0L) return Unit
                    // The fragment keeps the news it already holds. The event's item is stored
                    // only when none is set.
                    if (target.news == null) {
                        target.news = celNews
                    }
                    // Progress is the share of the full text already loaded, rounded to a whole
                    // percent. For example, 1500 loaded characters with a contentLength of 2000
                    // gives 75. A contentLength of 0 or less gives 0, and any Throwable during the
                    // calculation also gives 0.
                    val currentProgress = try {
                        if (celNews.contentLength <= 0) 0 else kotlin.math.round(
                            celNews.content.length * 100.0 / celNews.contentLength
                        ).toInt()
                    } catch (_: Throwable) {
                        0
                    }
                    // maxReadProgress only ever rises. A later event with lower progress leaves it
                    // unchanged.
                    if (target.maxReadProgress < currentProgress) {
                        target.maxReadProgress = currentProgress
                    }
                    target.news?.let {
                        // copyDetailInfo is called on the event's item with the fragment's stored
                        // news as argument, before the cover flag is set and content loads.
                        celNews.copyDetailInfo(it)
                        // 无图模式没封面
                        target.forceImageLoad = !it.noPicModeHasCover()
                    }
                    target.loadFullContent()
                } else {
                    target.loadFullContent()
                }
                Unit
            }
            7 -> {
                val viewModel = target as MyContentLikeViewModel
                // postValue can be called from any thread, and the LiveData applies the value
                // later on the main thread. loading is cleared and electionNews reset to null.
                viewModel.loading.postValue(false)
                viewModel.electionNews.postValue(null)
                Unit
            }
            6 -> {
                p0 as View

                target as UserHomePageActivity

                AnalyticsReporter.reportEvent("UserProfile_More_Click")
                val menuData = ArrayList<MenuItem>()
                // If the user or the name is missing, the text uses an empty name.
                val userName = "${target.user?.name ?: ""}"
                // Exactly one block entry is added: unblock when the user is already blocked,
                // block otherwise. Both entries use MENU_BLOCK_USER, and the report entry is
                // always added after it. The menu always has two items.
                if (BlockUserHelper.isUserBlocked(target.userId)) {
                    menuData.add(
                        MenuItem(
                            target.getString(StringRes.App_UnblockUser_User, userName),
                            DrawableIds.block_user_cancel,
                            MenuItemType.MENU_BLOCK_USER
                        )
                    )
                } else {
                    menuData.add(
                        MenuItem(
                            target.getString(StringRes.App_BlockUser_User, userName),
                            DrawableIds.block_user,
                            MenuItemType.MENU_BLOCK_USER
                        )
                    )
                }
                menuData.add(
                    MenuItem(
                        target.getString(StringRes.App_ReportUser, userName),
                        DrawableIds.false_me,
                        MenuItemType.MENU_REPORT_USER
                    )
                )
                val menuPopup = MenuPopup(
                    target,
                    menuData,
                    UserHomePageActivity.MenuClickListener(target)
                )
                // The popup is shown only on an activity that is neither finishing nor destroyed,
                // which avoids attaching a window to a dead activity.
                if (!target.isFinishing && !target.isDestroyed) {
                    menuPopup.showAnchored(
                        target.toolbarBinding.run { actionRightMainMenu }
                    )
                }
                Unit
            }
            5 -> {
                val bitmap = p0 as Bitmap?

                val callback = target as PushBitmapCallback

                // Both paths reach the same callback, with either the bitmap or null.
                if (bitmap != null) {
                    callback.invoke(bitmap)
                } else {
                    callback.invoke(null)
                }
                Unit
            }
            2 -> {
                p0 as View

                target as TaskActivity

                // Logs the click, then opens the exchange screen with a plain explicit Intent and
                // no extras.
                AnalyticsReporter.reportEvent("TaskCenter_RedeemRecords_Click")
                val intent = Intent(target, ExchangePointActivity::class.java)
                target.startActivity(intent)
                Unit
            }
            1 -> {
                target as PushNewsFragment
                // Asks the push news list to reload.
                target.refresh()
                Unit
            }
            0 -> {
                val homeViewModel = target as ForyouFragment
                // Both cityId and topicId are set to empty strings before onPrepare, so onPrepare
                // runs with neither filter set. target is the fragment itself, not a view model.
                homeViewModel.getViewModel().cityId = ""

                homeViewModel.getViewModel().topicId = ""
                homeViewModel.onPrepare()
                Unit
            }


            // The merged class's last branch (FragmentFollowBinding.startTipLayout's tip icon)
            // names a view that exists nowhere in this tree: left out.
            else -> Unit
        }
    }
}
