package app.callbacks3

import app.bid.BidListener
import app.bid.BidLossReason
import app.event.Dismissible
import app.localnews.widget.TextSelectListener
import ads3.NativeAdCallback
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.google.gson.internal.ObjectConstructor
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.jalvator.ads.ad.data.OptAdInfoInner
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import android.content.Context
import ads.pangle.PangleUtil
import com.hjq.permissions.XXPermissions
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * One adapter serves many callbacks, and each casts target to the type it needs, so calling a
 * callback on the wrong target throws ClassCastException.
 * Left out of the merged class: a library provider's get() (types ads3.h_2/d_2, x9.i_2 that exist
 * nowhere) and ExoPlayer's Dolby Vision codec-string parser (y1.n_2), library code no app code
 * starts. The camera check uses XXPermissions.isGranted (zc.e_2.a's scrambled form).
 */
class AdCallbackAdapter(val target: Any) : ObjectConstructor<Any>, TextSelectListener,
    NativeAdCallback, Dismissible, BidListener {

    override fun onTextSelected(recommendMedia: String) {
        val fragment = target as SearchNewsFragment
        // The search runs by posting the key, as SearchActivity.performSearch does (the view
        // model has no search(text) of its own).
        fragment.viewModel.searchKeyLive.value = recommendMedia
    }

    override fun onAdShow(info: OptAdInfo?) {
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
        val permissions = arrayOf("android.permission.CAMERA")
        val activity = target as SelectPicActivity
        // The camera opens only when the CAMERA permission is granted.
        if (XXPermissions.isGranted(activity, *permissions)) {
            SelectPicActivity.openCamera(activity)
        }
    }
}
