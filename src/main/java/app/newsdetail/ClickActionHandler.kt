package app.newsdetail

import ad.novamob.NovamobAdUtil
import adapter.SearchTag
import ads.video.AdVideoWrapper
import ads3.AdManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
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
import app.news.db.NewsDaoImpl2
import androidx.sqlite.SQLiteConnection as SqlConnection
import app.newsfeed.holder.NewsCardHolder2
import app.newsfeed.holder.TagImageViewHolder
import json.JsonHelper
import kotlin.jvm.internal.f0_2
import app.news.view.ClickEventType
import java.util.Objects

/**
 * One callback whose meaning depends on kind. Each branch casts owner, data and the argument to
 * its own types, so pairing a kind with the wrong objects throws ClassCastException.
 * Kinds left out: 2 (a News list inserted through NewsDaoImpl2.insertAdapter) and 3 (the task
 * center's TaskItemView click: TaskActivity.notificationPermissionRequester, widgetLauncher,
 * canPinWidget, finishAfterSwitchNav, tasks.TaskKind, LoadVideoInsertDialogFragment.hadNativeAd...).
 * Nothing in the tree constructs kind 2; kind 3 is built by adapter/TaskListAdapter (the task
 * rows, under this class's first name, newsdetail.TaskClickAction), which stays out with it. Both
 * reach another version's members that exist nowhere here.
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
        when (kind) {
            0 -> {
                view as View
                val isVip = UserManager.isVip()
                // owner is the timeline row's holder (NewsTimeLineContentFragment.TimeLineViewHolder,
                // whose itemView is its binding's root), read as a plain ViewHolder.
                val context = (owner as androidx.recyclerview.widget.RecyclerView.ViewHolder).itemView.context
                val activity = ContextUtils.getActivity(context)
                // When the context does not unwrap to a FragmentActivity, the click does nothing,
                // VIP or not.
                if (activity != null && activity is FragmentActivity) {
                    // VIP users open the timeline news detail, reported under its own event.
                    // Everyone else is sent to the production page with the timeline click tag.
                    if (isVip) {
                        AnalyticsReporter.reportEvent("AI_NewsDetail_TimelineNews_Click")
                        NewsDetailLauncher.start(
                            activity,
                            NewsDetailLauncher.NewsDetailParams().apply {
                                // The row id is left at 0 and only the timeline's newsId
                                // identifies the article.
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
                    // A mediaId of 0 opens no media page.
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

        return Unit

    }
}
