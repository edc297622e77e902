/*
 * Turns one click or error event into the action for a screen, with kind choosing how to cast
 * owner and extra. Kinds 0, 2 and 10 forward the event to a listener held by owner. Kind 4 skips
 * the notice-permission dialog, 5 and 6 act on news pops, 7 reloads or clears topic news, and 8
 * posts video events. Any other kind treats owner as the callback itself. The only state shared
 * between branches is the local from label.
 */
package app.callbacks3

import android.content.Intent
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.comment2.ReplyPlaceholderViewHolder
import app.news.home.NewsViewModel
import app.news.home.TopicNewsListLoader
import com.telrenia.android.localnews.model.NewsModel
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher as NewsNavigator
import app.newsfeed.holder.NewsCardHolder2
import app.popup.DeepLinkNewsPop
import app.popup.RecommendNewsPopDismissJob
import app.popup.RecommendNewsPop
import app.resource.StringRes
import app.ui.binding.HomeBinding2
import app.ui.binding.NewsItemBinding2
import app.ui.binding.DialogNoticePermissionBinding
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.showToastResource
import adapter.MediaAdapter
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.tencent.mmkv.MMKV
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModelProvider

/**
 * Click and error callbacks of several screens, chosen by [kind].
 * Left out of the merged class, being another version's cases whose members exist nowhere in this
 * tree: 1 (NewsTimeLineContentFragment's LaunchStubViewCoroutine), 3 (adapter.NewsListAdapter's
 * NewsViewHolder, a class that exists nowhere) and 9 (SelectPicActivity's
 * selection count on a binding with tvConfirm/tvSize). Kind 4's binding is the dialog's own
 * DialogNoticePermissionBinding, the one that holds clSecondCheck.
 */
class ClickDispatcher2(
    val kind: Int,
    val owner: Any,
    val extra: Any,
) : (Any?) -> Unit {
    /**
     * Only kinds 2 and 10 and the fallback branch read p1, and each of them casts it to View. The
     * unchecked cast is for the fallback branch's three-argument function type. If owner or extra
     * does not match the kind, a ClassCastException is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Kind 8 overwrites this label from the holder's source. Kind 5 uses it as forceType
        // whenever the news is not history news.
        var from = "foryou"
        when (kind) {
            0 -> {
                // The holder passes the imagePosition and imageUrl it stored at its last bind, not
                // the live adapter position.
                val holder = extra as PhotoCardAdapter.PhotoViewHolder
                (owner as PhotoCardAdapter).onImageClick.invoke(holder.imagePosition, holder.imageUrl)
            }
            2 -> {
                // The clicked view and this media item go to the listener owned by the holder.
                val view = p1 as View
                (owner as MediaAdapter.MediaViewHolder).onClickListener.invoke(view, extra as NewsMediaV2)
            }
            4 -> {
                // The skip event is reported on every click. The rest of this branch runs only
                // while the second-check panel is not visible.
                val dialog = owner as NoticePermissionDialog
                AnalyticsReporter.reportEventWithParams("Notification_ABtest_Old_Skip", "location", dialog.getShowType())
                if ((extra as DialogNoticePermissionBinding).clSecondCheck.visibility != View.VISIBLE) {
                    dialog.coroutineJob?.cancel(null)
                    dialog.isSkipPop = true
                    // The no-tip flag is written to the default MMKV store only when it is not the
                    // first day. A failed write is ignored, and the dialog still closes below.
                    if (!dialog.isFirstDay) {
                        try {
                            MMKV.defaultMMKV().encode("key_has_click_notice_permission_dialog_no_tip", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    // Checking isCompleted keeps an already completed dialog from being finished a
                    // second time.
                    if (!dialog.isCompleted) {
                        dialog.finishWithCallback()
                    }
                }
            }
            5 -> {
                val pop = owner as DeepLinkNewsPop
                val activity = pop.activity
                val news = extra as News
                // A history news item gives "historyToday". Any other news gives "foryou", because
                // this branch never changes from.
                val forceType = if (news.isHistoryNews()) "historyToday" else from
                NewsNavigator.openNewsDetail(
                    activity,
                    NewsNavigator.NewsDetailParams().apply {
                        autoId = news.id
                        newsId = news.newsId
                        this.from = 100016
                        eventFrom = "DeepLinkDialog"
                        this.forceType = forceType
                    }
                )
                // The pop's click task (DeepLinkPopClickTask) is its closeAfterDelay, launched only
                // after the detail screen has been started.
                NewsCoroutines.mainScope.launch { pop.closeAfterDelay() }
            }
            6 -> {
                val pop = owner as RecommendNewsPop
                // A click that comes too early is ignored, and so is its analytics. For example,
                // with showStartTime 1000 and delayMillis 500, a click at 1300 gives 300, which is
                // under 500, so nothing happens. A click at 1600 is handled.
                if (System.currentTimeMillis() - pop.showStartTime >= pop.delayMillis) {
                    val hostActivity = pop.hostActivity
                    if (!hostActivity.isFinishing) {
                        // This runs on a fresh MainScope that is not tied to the host's lifecycle.
                        // The click task (HotNewsPopClickTask) is RecommendNewsPopDismissJob.
                        MainScope().launch(block = RecommendNewsPopDismissJob(pop))
                        // An exception from opening the dialog is printed and does not stop the
                        // reporting that follows.
                        if (!hostActivity.isFinishing) {
                            try {
                                val source = pop.source
                                if (source == "NewsDetail" || source == "Weather") {
                                    NewsNavigator.openHotNewsDialog(hostActivity, extra as News)
                                } else {
                                    NewsNavigator.openHotNewsDialog(hostActivity, extra as News)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // These events are still sent when the host is finishing, as long as the delay
                    // has passed. The recommend event is sent only when pop.news is non-null.
                    AnalyticsReporter.reportEventWithParams("HotNews_Dialog_Read_Click", "From", pop.source)
                    pop.news?.let {
                        RecommendModuleActionEvent.onEvent("foryou", "HotNews_Dialog", "click", it)
                    }
                }
            }
            7 -> {
                val viewModel = owner as NewsViewModel
                val data = extra as NewsLiveData
                // TextUtils.isEmpty counts null as empty. With no keyword, the data is flagged as
                // no-network and reloaded on the IO dispatcher with the shared handler. With a
                // keyword, an empty list is published.
                if (TextUtils.isEmpty(viewModel.searchKeyword)) {
                    data.noNetWork = true
                    data.notifyNoNetwork = true
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO + NewsCoroutines.exceptionHandler,
                        block = { TopicNewsListLoader(viewModel, data).load() }
                    )
                } else {
                    viewModel.canLoadTopic = true
                    data.news = ArrayList<NewsModel>()
                    // postValue hands the data to observers on the main thread, whatever thread
                    // this runs on.
                    viewModel.topicLiveData.postValue(data)
                }
            }
            8 -> {
                // The holder's source chooses both the screen event and the label. For example,
                // "Local" reports Local_Video_Click and sends "local". A source other than the
                // three listed reports no screen event and keeps "foryou".
                when ((owner as NewsCardHolder2).from) {
                    "ForYou" -> {
                        AnalyticsReporter.reportEvent("Foryou_Video_Click")
                    }
                    "NewsDetail" -> {
                        AnalyticsReporter.reportEvent("NewsDetail_Video_Click")
                        from = "Detail"
                    }
                    "Local" -> {
                        AnalyticsReporter.reportEvent("Local_Video_Click")
                        from = "local"
                    }
                }
                val news = extra as News
                RecommendModuleActionEvent.onEvent(from, "video", "click", news)
                // FinishAcEvent is posted before OpenMainVideoEvent. If no event view model
                // exists, both posts are skipped without error.
                FinishAcEvent().let {
                    EventViewModelProvider.getEventViewModel()
                        ?.post(false, FinishAcEvent::class.java.name, it)
                }
                OpenMainVideoEvent(news.newsId).let {
                    EventViewModelProvider.getEventViewModel()
                        ?.postLifecycle(true, OpenMainVideoEvent::class.java.name, it)
                }
            }
            10 -> {
                // A reply placeholder click reaches the holder's listener as CLICK_USER, together
                // with the comment.
                val view = p1 as View
                (owner as ReplyPlaceholderViewHolder).onClickLister.invoke(view, extra as Comment, ClickEventType.CLICK_USER)
            }
            else -> {
                // For any other kind, owner is itself the callback, and it receives the view, the
                // news item and DETAIL_CLICK_MEDIA_SOURCE.
                val view = p1 as View
                (owner as Function3<View, News, ClickEventType, Unit>).invoke(
                    view,
                    extra as News,
                    ClickEventType.DETAIL_CLICK_MEDIA_SOURCE
                )
            }
        }
    }
}
