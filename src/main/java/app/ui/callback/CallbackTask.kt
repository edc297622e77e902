package app.ui.callback

import android.util.Pair
import ads.tradplus.DispatchRunnable
import app.ui.binding.ForYouNewsBinding
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.amazon.aps.shared.util.APSNetworkManager
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.`MraidJsLoader$downloadJs$1$2`
import com.vungle.ads.internal.model.AdPayload
import kotlin.jvm.internal.Ref
import source.LoadEventInfo
import source.MediaLoadData
import source.MediaSource
import java.io.File

/** Runs one of several deferred callbacks, chosen by [kind]. */
class CallbackTask(@JvmField val source: Any, @JvmField val first: Any, @JvmField val second: Any, @JvmField val third: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val eventDispatcher = (source as SourceList.EventForwarder).outer.eventDispatcher
                val pair = first as Pair<*, *>
                // Both pair fields are cast as nullable, so a null Int or PeriodId is forwarded as
                // is.
                eventDispatcher.dispatchLoadEvent(
                    pair.first as Int?,
                    pair.second as MediaSource.PeriodId?, second as LoadEventInfo, third as MediaLoadData
                )
            }
            1 -> {
                val isNav = (source as Ref.BooleanRef).element
                var fragment = first as ForyouFragment
                // When isNav is set, list.i0(0) is called and the earthquake position is reset to
                // 0. Either step is skipped if its binding, list or model is null.
                if (isNav) {
                    var foryouBinding = fragment.binding as ForYouNewsBinding?
                    if (foryouBinding != null) {
                        val recyclerView = foryouBinding.list
                        if (recyclerView != null) {
                            recyclerView.i0(0)
                        }
                    }
                    val earthquakeViewModel = fragment.earthquakeModel
                    if (earthquakeViewModel != null) {
                        earthquakeViewModel.position = 0
                    }
                }
                val needsScroll = (second as Ref.BooleanRef).element
                // The follow-up runs later on the list's message queue, not inline.
                if (needsScroll) {
                    val foryouBinding2 = fragment.binding as ForYouNewsBinding?
                    if (foryouBinding2 != null) {
                        val recyclerView = foryouBinding2.list
                        if (recyclerView != null) {
                            recyclerView.post(DispatchRunnable(1, fragment, third as kotlin.jvm.internal.h0_2))
                        }
                    }
                }
                // This runs whatever the two flags are. Nothing is posted when the binding or list
                // is null.
                val binding = fragment.binding as ForYouNewsBinding?
                if (binding != null) {
                    val recyclerView = binding.list
                    if (recyclerView != null) {
                        // The task is posted with a 500 ms delay.
                        recyclerView.postDelayed(androidx.activity.l_2(fragment, 1), 500)
                    }
                }
            }
            2 -> APSNetworkManager.a(source as APSNetworkManager, first as String, second as String, third as String)
            else -> `MraidJsLoader$downloadJs$1$2`.a(
                source as AssetDownloadListener.DownloadError,
                first as DownloadRequest,
                second as AdPayload,
                third as File
            )
        }
    }
}
