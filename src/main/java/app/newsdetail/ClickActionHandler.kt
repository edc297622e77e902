/*
 * Routes clicks from several screens to the page or action each one needs, choosing the branch by
 * the integer kind fixed at construction. Those screens are detail timeline rows, the event
 * banner, task center rows, tag images and news cards. owner and data hold the objects captured
 * when the handler was built, and each branch casts them to its own types. Task center rows
 * dispatch a second time on the TaskItem id. That second dispatch leads to permission requests,
 * login, widget pinning, posting, reward ads, or a tab switch through the row view. Navigation
 * only happens when the clicked view's context resolves to a suitable activity; otherwise the
 * click does nothing beyond its analytics event.
 */
package app.newsdetail

import ad.novamob.NovamobAdUtil
import adapter.SearchTag
import ads.video.AdVideoWrapper
import ads3.AdManager
import android.app.Activity
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.os.Build
import android.content.Context
import android.content.Intent
import android.view.View
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import androidx.fragment.app.FragmentActivity
import app.api.UserManager
import app.ui.binding.EventBannerBinding
import app.util.ContextUtils
import app.util2.AnalyticsReporter
import viewmodel.events.EventViewModelProvider as NewsBus
import com.facebook.internal.a0_2
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.network.rsp.TaskItem
import com.telrenia.android.localnews.network.rsp.TimeLineNews
import com.telrenia.android.localnews.ui.meltevan.MelteVanGuidActivity
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.LoadVideoInsertDialogFragment
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.telrenia.android.localnews.widget.TaskItemView
import com.tencent.mmkv.MMKV
import app.news.db.ElectionNewsDaoImpl
import androidx.sqlite.SQLiteConnection as SqlConnection
import app.newsfeed.holder.NewsCardHolder2
import app.newsfeed.holder.TagImageViewHolder
import json.JsonHelper
import kotlin.jvm.internal.Ref
import app.news.view.ClickEventType
import app.task.PermissionType as TaskKind
import java.util.Objects

/**
 * One callback whose meaning depends on kind. Each branch casts owner, data and the argument to
 * its own types, so pairing a kind with the wrong objects throws ClassCastException.
 * Kind left out: 2 (a News list inserted through ElectionNewsDaoImpl.insertAdapter). Nothing in the
 * tree constructs it, and it reaches another version's members that exist nowhere here.
 */
/**
 * The (activity, kind) form NewsTimeLineContentFragment builds for its first block (kind 3): a
 * click there (source, follow) goes where the detail's own first block sends it, the content
 * fragment's click handler.
 */
fun ClickActionHandler(owner: NewsDetailActivity, kind: Int): (View?, Any?, ClickEventType) -> Unit =
    { view, item, type -> owner.contentFragment?.clickHandler?.invoke(view, item, type) }

/**
 * All three fields are public and set once, so an instance always runs the same branch with the
 * same captured objects; a different row needs its own instance.
 */
class ClickActionHandler(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val data: Any?
) : (Any?) -> Any? {
    /**
     * The argument is the clicked View in every branch. The result is always Unit.
     */
    override fun invoke(view: Any?): Any? {
        // Kinds 0, 1, 3 and 4 have their own branches; every other value, including negative ones,
        // falls into the news card branch, which casts owner to NewsCardHolder2.
        when (kind) {
            0 -> {
                // The cast comes first so a non-View argument fails before any analytics or
                // navigation happen.
                view as View
                val isVip = UserManager.isVip()
                // owner is the timeline row's holder (NewsTimeLineContentFragment.TimeLineViewHolder,
                // whose itemView is its binding's root), read as a plain ViewHolder.
                val context = (owner as androidx.recyclerview.widget.RecyclerView.ViewHolder).itemView.context
                // getActivity may give null, and the check below also requires a FragmentActivity;
                // if either fails the click is dropped, with no event reported.
                val activity = ContextUtils.getActivity(context)
                if (activity != null && activity is FragmentActivity) {
                    // VIP users open the timeline story in a new detail page; other users are sent
                    // to ProductionActivity, and only the VIP path reports the timeline click
                    // event.
                    if (isVip) {
                        AnalyticsReporter.reportEvent("AI_NewsDetail_TimelineNews_Click")
                        NewsDetailLauncher.start(
                            activity,
                            NewsDetailLauncher.NewsDetailParams().apply {
                                // autoId is 0 and the story is identified only by the TimeLineNews
                                // newsId, with "TimeLine" recorded as where the open came from.
                                autoId = 0L
                                newsId = (data as TimeLineNews).newsId
                                eventFrom = "TimeLine"
                            })
                    } else {
                        ProductionActivity.Navigator.start(
                            activity,
                            "AINewsDetail_Timeline_Click"
                        )
                    }
                }
            }
            // Event banner click: the event is reported before the activity lookup, so it is
            // counted even when no FragmentActivity is found.
            1 -> {
                view as View
                AnalyticsReporter.reportEvent("EventBanner_Living_Click")
                val context = (owner as EventBannerBinding).bannerLayout.context
                val activity = ContextUtils.getActivity(context)
                if (activity != null && activity is FragmentActivity) {
                    // Only the activity id is read here; no page is opened
                    (data as ReadingActivityBean).activityId
                }
            }
            // Task center row: owner is the TaskItem and data the TaskItemView it is drawn in. Ids
            // with no branch below do nothing, not even report an event.
            3 -> {
                view as View
                val it = (owner as TaskItem).id
                data as TaskItemView
                when (it) {
                    1 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_EnableNotificationPermission_Claim_Click")
                        val activity = ContextUtils.getActivity(data.context)
                        if (activity != null && activity is TaskActivity) {
                            // Only when notifications are already enabled is the stored acceptance
                            // flag read. If that flag is false, an extra "opened" event with
                            // location TaskNotification_Pop is reported. The permission request
                            // itself runs either way.
                            val notificationManager =
                                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if (notificationManager.areNotificationsEnabled()) {
                                var accepted = false
                                // A failed read is swallowed and leaves accepted false, which then
                                // reports the extra event.
                                try {
                                    accepted = MMKV.defaultMMKV().b("KEY_HAS_ACCEPT_PERMISSION", false)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                if (!accepted) {
                                    AnalyticsReporter.reportEventWithParams(
                                        "AllowNotice_Permission_Opened",
                                        "location",
                                        "TaskNotification_Pop"
                                    )
                                }
                            }
                            // The request goes through the activity's notification permission
                            // manager.
                            activity.taskStatusHelper.requestNotificationPermission()
                        }
                    }
                    2 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_EnableLocationPermission_Claim_Click")
                        val activity = ContextUtils.getActivity(data.context)
                        if (activity != null && activity is TaskActivity) {
                            // Only coarse location is requested; if the activity has no launcher
                            // the click ends after its event.
                            activity.locationPermissionLauncher?.launch("android.permission.ACCESS_COARSE_LOCATION")
                        }
                    }
                    4 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_Login_Claim_Click")
                        // Two nested try blocks: the inner one covers the MMKV read, the outer one
                        // the JSON parse. Any exception in either leaves thirdAuth null, which
                        // sends the user to login.
                        var thirdAuth: ThirdAuthModel? = null
                        try {
                            var json = ""
                            try {
                                val saved = MMKV.defaultMMKV().decodeString("third_auth_key")
                                if (saved != null) {
                                    json = saved
                                }
                            } catch (e: Exception) {
                                e.toString()
                            }
                            thirdAuth = JsonHelper.instance().fromJson(json, ThirdAuthModel::class.java)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // A parsed ThirdAuthModel counts as a saved login, so no screen is
                        // launched.
                        if (thirdAuth != null) {
                            // Already logged in, nothing to launch
                            Objects.toString(TaskKind.LOGIN)
                        } else {
                            val activity = ContextUtils.getActivity(data.context)
                            if (activity != null && activity is TaskActivity) {
                                val launcher = activity.loginLauncher
                                if (launcher != null) {
                                    // The login screen is started through the activity's result
                                    // launcher, with extras asking for a result and marking the
                                    // source as TASK; with no launcher nothing is started.
                                    val intent = Intent(activity, LoginActivity::class.java)
                                    intent.putExtra("extra_key_is_get_result", true)
                                    intent.putExtra("extra_key_from", LoginActivity.LoginSource.TASK)
                                    launcher.launch(intent)
                                }
                            }
                        }
                    }
                    // Widget task: canPinWidget picks the quick-add screen when pinning is
                    // possible, else the guide screen. For example, below Android O the check is
                    // false and the guide opens; both screens get EX_KEY_FROM "Task".
                    3 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_CreateDesktopWidget_Claim_Click")
                        val activity = ContextUtils.getActivity(data.context)
                        if (activity != null && activity is TaskActivity) {
                            val launcher = activity.widgetLauncher
                            if (launcher != null) {
                                val intent: Intent
                                if (NewsMelteVanHelper.canPinWidget(activity)) {
                                    intent = Intent(activity, MelteVanQuickAddActivity::class.java)
                                    intent.putExtra("EX_KEY_FROM", "Task")
                                } else {
                                    intent = Intent(activity, MelteVanGuidActivity::class.java)
                                    intent.putExtra("EX_KEY_FROM", "Task")
                                }
                                launcher.launch(intent)
                            }
                        }
                    }
                    // Ids 103, 105, 106, 101 and 107 differ only in the event they report; each
                    // then hands off to the row view's tab switch through finishAfterSwitchNav.
                    103 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_ShareTime_Claim_Click")
                        data.finishAfterSwitchNav()
                    }
                    105 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_CommentTime_Claim_Click")
                        data.finishAfterSwitchNav()
                    }
                    106 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_LikeTime_Claim_Click")
                        data.finishAfterSwitchNav()
                    }
                    101 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_ReadNews_Claim_Click")
                        data.finishAfterSwitchNav()
                    }
                    107 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_Alive_Claim_Click")
                        data.finishAfterSwitchNav()
                    }
                    // Watch videos task: the target is bottom tab 2, reached by an event instead
                    // of a direct call.
                    102 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_WatchVideos_Claim_Click")
                        val activity = ContextUtils.getActivity(data.context)
                        if (activity != null) {
                            // closeAll runs for any resolved activity, before the TaskActivity
                            // check, so detail pages are closed even when nothing else follows.
                            NewsDetailLauncher.closeAll()
                            if (activity is TaskActivity) {
                                val event = SwitchNavBottomEvent(
                                    2
                                )
                                // If the bus is null no tab switch is posted, but the task screen
                                // still finishes.
                                val bus = NewsBus.get()
                                if (bus != null) {
                                    bus.post(
                                        false,
                                        SwitchNavBottomEvent::class.java.name,
                                        event
                                    )
                                }
                                activity.finish()
                            }
                        }
                    }
                    104 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_Post_Claim_Click")
                        val activity = ContextUtils.getActivity(data.context)
                        if (activity != null) {
                            if (activity is TaskActivity) {
                                // A second event, Home_Post_Click with From=Task, is reported
                                // before the post screen opens.
                                AnalyticsReporter.reportEventWithParams("Home_Post_Click", "From", "Task")
                                PostActivity.launch(activity)
                            }
                        }
                    }
                    108 -> {
                        AnalyticsReporter.reportEvent("TaskCenter_See_AD_Click")
                        val activity = ContextUtils.getActivity(data.context)
                        if (activity != null) {
                            // The loading dialog is used only when no interstitial is ready and
                            // rewardAd.isReady() returns null; any other result goes straight to
                            // AdManager.showRewardAd.
                            if (!NovamobAdUtil.isInterstitialReady() && NovamobAdUtil.rewardAd.isReady() == null) {
                                if (activity is FragmentActivity) {
                                    // The dialog needs supportFragmentManager, so it appears only
                                    // for a FragmentActivity. It is set with loaded = true and an
                                    // 8000 ms delay, and AdVideoWrapper receives the row view and
                                    // activity as its dismiss listener.
                                    LoadVideoInsertDialogFragment().apply {
                                        loaded = true
                                        delayMillis = 8000L
                                    }.showWithDismissListener(
                                        activity.supportFragmentManager,
                                        AdVideoWrapper(data, activity)
                                    )
                                }
                            } else {
                                // The BooleanRef starts false and is handed, with the activity, to
                                // the listener built next, so the two share one mutable flag.
                                val rewardState = Ref.BooleanRef()
                                val callback = a0_2(
                                    activity,
                                    rewardState
                                )
                                // The reward ad is requested under the TaskCenter_SeeAD position
                                // with that listener.
                                AdManager.showRewardAd(
                                    activity = activity,
                                    positionId = "TaskCenter_SeeAD",
                                    listener = callback
                                )
                            }
                        }
                    }
                }
            }
            // Tag image click: the holder's own listener decides what happens, receiving the view,
            // the SearchTag and CLICK_LABEL.
            4 -> {
                view as View
                (owner as TagImageViewHolder).onClickLister.invoke(
                    view,
                    data as SearchTag,
                    ClickEventType.CLICK_LABEL
                )
            }
            else -> {
                view as View
                val context = (owner as NewsCardHolder2).binding.root.context
                val activity = ContextUtils.getActivity(context)
                if (activity != null) {
                    data as News
                    // A news card opens its media home page only for a non-zero mediaId; a story
                    // with mediaId 0 ignores the click.
                    if (data.mediaId != 0) {
                        MediaHomeActivity.Launcher.start(
                            activity,
                            data.mediaId,
                            true
                        )
                    }
                }
            }
        }

        // Every branch ends here, so callers always get Unit.
        return Unit

    }
}

/** The task row's click ends in the row view's own tab switch and finish. */
private fun TaskItemView.finishAfterSwitchNav() = switchNavBottom()

// GUESS: true where the launcher can pin widgets, the test NewsMelteVanHelper.addWidget makes before pinning.
private fun NewsMelteVanHelper.canPinWidget(activity: Activity): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppWidgetManager.getInstance(activity)?.isRequestPinAppWidgetSupported == true
