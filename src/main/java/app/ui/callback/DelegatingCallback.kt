package app.ui.callback

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Metadata
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resource.StringRes
import app.ui.binding.ReadNewsBinding
import app.util2.AnalyticsReporter
import app.util2.CoroutineErrorHandler as CoroutineErrors
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.election.ElectionHomeFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment
import com.vungle.ads.internal.platform.AndroidPlatform
import adapter.EarthquakeViewModel
import coroutine.CoroutineLauncher
import coroutines.DispatcherPool
import events.ListenerGroup
import player.PlayerEvents
import kj.MarkUnReadAction
import kj.MarkUnVideoReadAction
import kj.ReadNewsViewModel
import scheduling.StartupScheduler
import sync.SyncGuard

/**
 * Shared callback; [kind] selects the behaviour where one interface serves several targets.
 */
class DelegatingCallback(val target: Any, val kind: Int) :
    ListenerGroup.Event, SyncGuard.Section,
    SwipeRefreshLayout.f_2,
    OnSuccessListener<Any?>,
    com.maticoo.sdk.video.exo.util.q_2, androidx.fragment.app.i0_2,
    com.google.android.material.tabs.d_2.b_2,
    com.maticoo.sdk.video.exo.upstream.cache.n_2
{

    override fun invoke(listener: Any?) {
        // Kind 0 reports the host's current source. Any other kind needs a Metadata target.
        when(kind) {
            0 -> {
                (listener as PlayerEvents.Listener).onSourceChanged((target as LifecycleHost).playbackSource.current)
            }
            else -> {
                (listener as PlayerEvents.Listener).onMetadata(target as Metadata)
            }
        }
    }

    override fun c() {
        // Kind 3 is ForyouFragment and kind 8 is MyContentCommentVideoFragment. Any other kind
        // must be a NewsListFragment whose view model is an EarthquakeViewModel.
        when (kind) {
            3 -> {
                target as ForyouFragment
                target.onPrepare()
                AnalyticsReporter.reportEventWithParams(
                    "Sum_Refresh_Click",
                    "From",
                    target.getString(StringRes.App_Home_Foryou)
                )
            }
            8 -> {
                target as MyContentCommentVideoFragment
                target.loadComments(true)
            }
            else -> {
                target as NewsListFragment
                // Order matters: the view model is reset first, then onPrepare reloads from that
                // cleared state.
                val viewModel = target.viewModelLazy.value as EarthquakeViewModel
                viewModel.reset()
                target.onPrepare()
            }
        }
    }

    override fun onSuccess(result: Any?) {
        AndroidPlatform.b(target as AndroidPlatform, result as AppSetIdInfo)
    }

    override fun execute(): Any? {
        val initializer = target as StartupScheduler
        // Every active target is scheduled again. An empty store schedules nothing, and the
        // section always returns null.
        for (transportTarget in initializer.store.activeTargets()) {
            initializer.workScheduler.schedule(transportTarget, 1)
        }
        return null
    }

    override fun a(value: Any?) {
        // Kind 5 goes to A.c. Other kinds need a video y_2 target.
        when(kind) {
            5 -> {
                A.c(target as com.maticoo.sdk.video.exo.v0_2, value as A0)
            }
            else -> {
                com.maticoo.sdk.video.exo.x_2.a(target as com.maticoo.sdk.video.exo.video.y_2, value as A0)
            }
        }
    }

    override fun a(contentLength: Long, bytesDone: Long, bytesAdded: Long) {
        (target as com.maticoo.sdk.video.exo.offline.o_2).a(contentLength, bytesDone, bytesAdded)
    }

    override fun e(result: Bundle, requestKey: String) {
        val action = result.getString("action")
        // Only the "confirm" action does anything. A missing or different action is ignored.
        if (action == "confirm") {
            target as ReadNewsActivity
            // Pager page 0 is the news tab. Any other page is treated as the video tab.
            val currentItem = (target.binding as ReadNewsBinding).pager.currentItem
            val value = target.viewModel.value as ReadNewsViewModel
            // Mark the selected items of the visible tab as unread in the background.
            if (currentItem == 0) {
                val newsIds = target.newsFragment.checkedNewsIds()
                // Both launches use the view model's scope with the background dispatcher and the
                // shared error handler. The marking then ends with the view model, and failures go
                // to that handler.
                CoroutineLauncher.start(
                    value.viewModelScope,
                    DispatcherPool.background + CoroutineErrors.handler,
                    null,
                    MarkUnReadAction(value, newsIds, null),
                    2
                )
            } else {
                val videoIds = target.videoFragment.checkedVideoIds()
                CoroutineLauncher.start(
                    value.viewModelScope,
                    DispatcherPool.background + CoroutineErrors.handler,
                    null,
                    MarkUnVideoReadAction(value, videoIds, null),
                    2
                )
            }
        }
    }

    override fun d(tab: TabLayout.g_2, position: Int) {
        when (kind) {
            9 -> {
                target as UserContentFragment
                // Positions 0 and 1 have fixed titles. Every higher position gets the last title.
                tab.a(when (position) {
                    0 -> target.getString(StringRes.App_Post_24)
                    1 -> target.getString(StringRes.App_Comment)
                    else -> target.getString(StringRes.App_Like)
                })
            }
            else -> {
                target as ElectionHomeFragment
                tab.a(when (position) {
                    0 -> target.getString(StringRes.App_Candidate)
                    1 -> target.getString(StringRes.App_Schedule)
                    else -> target.getString(StringRes.App_Forum)
                })
            }
        }

    }

}
