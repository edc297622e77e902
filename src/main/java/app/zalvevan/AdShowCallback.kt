/*
 * Receives ad show, click, close and bid callbacks for an app-open placement and forwards them to
 * owner. Owner is cast to whichever type each callback needs: NewsLinkActivity for state and show
 * events, AdEventListener for progress, failure, click and close, and RewardVideoAd for bid
 * results. Because owner is typed Any, a callback whose cast does not match throws
 * ClassCastException when it fires.
 */
package app.zalvevan

import ads3.AdManager
import ads3.NativeAdCallback
import platform.PlatformNames as PlatformNameMapper
import ad.novamob.AdEventListener
import ad.novamob.NovamobAdUtil as AdTracker
import ad.novamob.logInfo
import app.bid.BidListener
import app.bid.BidLossReason
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.jalvator.ads.ad.data.OptAdInfoInner
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener
import sg.bigo.ads.api.RewardVideoAd

class AdShowCallback(val owner: Any, val adType: Int) :
    NativeAdCallback, OptAdShowListener, BidListener {

    override fun onAdStateChanged(isHome: Boolean) {
        (owner as NewsLinkActivity).triggerHomeAction()
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        // The show time is saved before the null check, so it is recorded even when no ad info
        // arrives.
        AdManager.saveAppOpenInsertShowTime()

        val owner = owner as AdEventListener
        if (info == null) {
            // With no ad info there is no platform id, so -1 is reported as progress instead.
            owner.onAdProgress(-1)
        } else {
            AdManager.saveAppOpenEcpm(info.ecpm, false)
            owner.onAdProgress(info.platformId)
            AdTracker.trackUserEarn(info, false)
            AdTracker.trackAdShow(info.platformId, info.positionId, "OpenScreen", false)
        }
    }

    override fun onAdReward(info: OptAdInfo?, rewardType: Int) {
    }

    override fun onAdPrepare() {
    }

    fun onAdLoaded(ecpm: Double, platformId: Int) {
    }

    override fun onAdShowFailed(info: OptAdInfo?, err: OptAdError?) {
        (owner as AdEventListener).onAdStart()
    }

    override fun onAdClicked(info: OptAdInfo?) {
        if (info == null) return
        (owner as AdEventListener).onAdEnd()
        AdTracker.trackAdClick(info.platformId, info.positionId, "OpenScreen", false)
    }

    override fun onAdShow(info: OptAdInfo?) {
        (owner as NewsLinkActivity).isHomeRequested = true
    }

    override fun onAdClose(info: OptAdInfo?) {
        info?.let { logInfo(it) }
        (owner as AdEventListener).onClose()
    }

    private fun onAdReady(info: OptAdInfo?, platformId: Int) {}
    private fun onAdExpired(info: OptAdInfo?, platformId: Int) {}

    override fun onAdmobPingBack(info: OptAdInfo?) {
        // The ecpm is saved only when info is present, but earnings tracking below runs even for
        // null info, with true as its flag.
        info?.let {
            AdManager.saveAppOpenEcpm(it.ecpm)
        }
        AdTracker.trackUserEarn(info, true)
    }

    override fun onBidLoss(info: OptAdInfoInner?, winner: OptAdInfoInner?) {
        // Without a winner, the bid is notified with 0.0 and an empty platform name.
        if (winner != null) {
            (owner as RewardVideoAd).getBid().notifyWin(winner.realEcpm, PlatformNameMapper.nameOf(winner.platformId))
        } else {
            (owner as RewardVideoAd).getBid().notifyWin(0.0, "")
        }
    }

    override fun onBidResult(info: OptAdInfoInner?, winner: OptAdInfoInner?, lossReason: BidLossReason?) {
        // BID_WIN_NOT_SHOW maps to 2, AD_LOAD_FAIL and TIMEOUT both map to 1, and any other
        // reason, including null, maps to 102. For example, a TIMEOUT loss reaches notifyLoss with
        // 1.
        val reason = when (lossReason) {
            BidLossReason.BID_WIN_NOT_SHOW -> 2
            BidLossReason.AD_LOAD_FAIL -> 1
            BidLossReason.TIMEOUT -> 1
            else -> 102
        }

        if (winner != null) {
            (owner as RewardVideoAd).getBid().notifyLoss(winner.realEcpm, PlatformNameMapper.nameOf(winner.platformId), reason)
        } else {
            (owner as RewardVideoAd).getBid().notifyLoss(0.0, "", reason)
        }
    }
}
