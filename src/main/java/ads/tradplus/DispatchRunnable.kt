package ads.tradplus

import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.postScrollToPosition
import app.ui.binding.ForYouNewsBinding
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.maticoo.sdk.video.exo.F0
import com.maticoo.sdk.video.exo.I
import com.maticoo.sdk.video.exo.audio.w_2
import com.maticoo.sdk.video.exo.decoder.f_2
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.tradplus.ads.base.bean.TPAdInfo
import events.SharedEventCache
import kotlin.jvm.internal.h0_2

/**
 * Runnable whose action depends on mode. target and data are cast per branch, and a mismatch
 * throws ClassCastException.
 */
class DispatchRunnable(
    val mode: Int,
    val target: Any?,
    val data: Any?,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                target as SplashAdListener2

                data as TPAdInfo
                val i: String? = data.adNetworkId
                val networkType = ActivityFollowedMediaBinding.toPlatformId(i)
                target.owner.onRealPlatformIdResolved(networkType)
            }

            1 -> {
                target as ForyouFragment

                val binding = target.binding as ForYouNewsBinding?
                val layoutManager = binding?.list?.layoutManager
                var lm: LinearLayoutManager? = null
                if (layoutManager is LinearLayoutManager) lm = layoutManager
                data as h0_2
                // Scrolls immediately so that item data.n sits at the top edge with offset 0.
                lm?.scrollToPositionWithOffset(data.n, 0)
                val binding2 = target.binding as ForYouNewsBinding?
                val list = binding2?.list
                if (list != null) {
                    val position2 = data.n
                    // Posts a second scroll to the same position, which runs after the pending
                    // layout pass.
                    list.postScrollToPosition(position2)
                }
            }

            2 -> {
                AudioRendererEventListener.EventDispatcher.i(
                    target as AudioRendererEventListener.EventDispatcher?,
                    data as DecoderCounters?
                )
            }

            3 -> {
                target as I

                data as F0?
                target.b(data)
            }

            4 -> {
                target as w_2

                data as f_2?
                target.d(data)
            }

            else -> {
                data as List<*>

                // Ids already in seenIds are ignored. For an id found in recentIds, data is
                // prepended to the recent events until updateCount reaches 5. The call after that
                // clears the list and resets the count. With counts 0 to 4 the batch is prepended
                // five times, and the sixth call clears.
                val seenIds = SharedEventCache.seenIds
                val nativeId = target as Int
                val contains = seenIds.contains(nativeId)
                if (!contains) {
                    val recentIds = SharedEventCache.recentIds
                    val contains2: Boolean = recentIds.contains(nativeId)
                    if (contains2) {
                        val i = SharedEventCache.updateCount
                        val i2 = 5
                        if (i >= i2) {
                            SharedEventCache.getRecentEvents().clear()
                            SharedEventCache.updateCount = 0
                        } else {
                            val recentEvents = SharedEventCache.getRecentEvents()
                            // The batch goes in front of the existing events and keeps its own
                            // order.
                            recentEvents.addAll(0, data)
                            SharedEventCache.updateCount += 1
                        }
                    }
                }
            }
        }
    }
}
