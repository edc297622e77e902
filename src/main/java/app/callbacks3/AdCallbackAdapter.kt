package app.callbacks3

import app.bid.BidListener
import app.bid.BidLossReason
import app.event.Dismissible
import app.localnews.widget.TextSelectListener
import ads3.NativeAdCallback
import app.display.p_2
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.b_2
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.jalvator.ads.ad.data.OptAdInfoInner
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import android.content.Context
import ads.pangle.PangleUtil
import ads3.d_2
import ads3.h_2
import x9.i_2
import y1.n_2
import zc.e_2
import zc.r_2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * One adapter serves many callbacks, and each casts target to the type it needs, so calling a
 * callback on the wrong target throws ClassCastException.
 */
class AdCallbackAdapter(val target: Any) : h_2, ObjectConstructor<Any>, TextSelectListener,
    NativeAdCallback, Dismissible, BidListener {

    override fun get(): Any {
        val context = (target as d_2).n
        return i_2(
            context as Context, b_2(),
            p_2()
        )
    }

    override fun onTextSelected(recommendMedia: String) {
        val fragment = target as SearchNewsFragment
        fragment.viewModel.search(recommendMedia)
    }

    override fun onAdShow(info: OptAdInfo) {
        (target as CardNewsContentFragment).pendingOpenDetail = true
    }

    override fun onAdPrepare() {
    }

    override fun onAdClick(value: Double, type: Int) {
    }

    override fun onAdReward(info: OptAdInfo?, amount: Int) {
    }

    /**
     * The showing flag is ignored; every state change opens the next detail.
     */
    override fun onAdStateChanged(showing: Boolean) {
        val fragment = target as CardNewsContentFragment
        fragment.openNextDetail()
    }

    override fun onBidLoss(winOptAdInfoInner: OptAdInfoInner?, lossOptAdInfoInner: OptAdInfoInner?) {
        val pagBannerAd = target as PAGBannerAd
        // Without loser info the reported price is 0.0.
        if (lossOptAdInfoInner!= null) {
            pagBannerAd.win(lossOptAdInfoInner.realEcpm)
        } else {
            pagBannerAd.win(0.0)
        }
    }

    override fun onBidResult(winOptAdInfoInner: OptAdInfoInner?, lossOptAdInfoInner: OptAdInfoInner?, bidLossReason: BidLossReason?) {
        // Load failure and timeout share code "1"; any other reason, including null, maps to
        // "102".
        val reason = when (bidLossReason) {
            BidLossReason.BID_WIN_NOT_SHOW -> "2"
            BidLossReason.AD_LOAD_FAIL -> "1"
            BidLossReason.TIMEOUT -> "1"
            else -> "102"
        }
        val pagBannerAd = target as PAGBannerAd
        if (lossOptAdInfoInner!= null) {
            pagBannerAd.loss(
                lossOptAdInfoInner.realEcpm,
                reason,
                PangleUtil.getPlatformName(lossOptAdInfoInner.platformId)
            )
        } else {
            // Without loser info, the price is 0.0 and the platform name is empty.
            pagBannerAd.loss(
                0.0,
                reason,
                ""
            )
        }
    }

    override fun construct(): Any {
        try {
            return (target as Constructor<*>).newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $target with no args", e)
        } catch (e: InvocationTargetException) {
            // The exception thrown inside the constructor is passed on as the cause, not its
            // reflection wrapper.
            throw RuntimeException("Failed to invoke $target with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun dismiss() {
        val permissions = r_2.b(arrayOf("android.permission.CAMERA"))
        val activity = target as SelectPicActivity
        // The camera opens only when e_2.a accepts the activity with the CAMERA permission list.
        if (e_2.a(activity, permissions)) {
            SelectPicActivity.openCamera(activity)
        }
    }

    companion object {
        /**
         * Reads a codec string such as "dvhe.05.06" from the configuration bytes,
         * or returns null for an unsupported profile.
         */
        fun parseCodecConfig(
            reader: n_2
        ): AdCallbackAdapter? {
            reader.G(2)
            val profileSpace = reader.t()
            val recoveryFrameCount = profileSpace shr 1
            // Six bits: the low bit of the first value becomes bit 5. Example: 0x0A and 0x30 give
            // 5 and 6, so "dvhe.05.06".
            val levelIdc = ((profileSpace and 1) shl 5) or (reader.t() shr 3 and 31)
            val profileCodecString: String = when (recoveryFrameCount) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }
            return AdCallbackAdapter("$profileCodecString.0$recoveryFrameCount" +
                (if (levelIdc < 10) ".0" else ".") +
                    levelIdc)
        }
    }
}
