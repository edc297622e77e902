package ads.tradplus

import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.postScrollToPosition
import app.ui.binding.ForYouNewsBinding
import com.maticoo.sdk.video.exo.F0
import com.maticoo.sdk.video.exo.I
import com.maticoo.sdk.video.exo.audio.w_2
import com.maticoo.sdk.video.exo.decoder.f_2
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.tradplus.ads.base.bean.TPAdInfo
import kotlin.jvm.internal.Ref

/**
 * Runnable whose action depends on mode. target and data are cast per branch, and a mismatch
 * throws ClassCastException.
 * Left out, as nothing builds them: kind 2 (ExoPlayer's audio event dispatcher through a scrambled
 * static `i`, which the served ExoPlayer lacks) and the default branch (a library's event cache,
 * `events.SharedEventCache`, which exists nowhere here).
 */
class DispatchRunnable(
    val mode: Int,
    val target: Any?,
    val data: Any?,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                target as TradplusSplashListener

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
                data as Ref.IntRef
                // Scrolls immediately so that item data.element sits at the top edge with offset 0.
                lm?.scrollToPositionWithOffset(data.element, 0)
                val binding2 = target.binding as ForYouNewsBinding?
                val list = binding2?.list
                if (list != null) {
                    val position2 = data.element
                    // Posts a second scroll to the same position, which runs after the pending
                    // layout pass.
                    list.postScrollToPosition(position2)
                }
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

        }
    }
}
