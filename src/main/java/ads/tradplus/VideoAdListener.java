/*
 * Turns TPMediaVideo callbacks for one adId into notify calls on the owning VideoAd and keeps the
 * Tradplus platform's loaded-adId set in step. onAdLoaded refuses an adId already in the set with
 * -2009; otherwise it adds the adId, stores the ecpm and posts an AdTaskRunnable. Load failure,
 * video error and video start remove the adId again. Load failure, skip and video end also destroy
 * the owner, while a video error does not. Pause, progress, resume and tap callbacks do nothing.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.mediavideo.MediaVideoAdListener;

import app.config.PlatformConfigHolder;
import executor.TaskExecutor;

public final class VideoAdListener implements MediaVideoAdListener {
    public final VideoAd owner;
    public final String adId;

    public VideoAdListener(VideoAd owner, String str) {
        this.owner = owner;
        this.adId = str;
    }

    @Override
    public final void onAdClicked(TPAdInfo tPAdInfo) {
        StringBuilder sb = new StringBuilder("[Tradplus] [视频] 点击，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        this.owner.notifyClicked();
    }

    @Override
    public final void onAdFailed(TPAdError tPAdError) {
        VideoAd owner = this.owner;
        owner.removeLoadedAdId2();
        if (tPAdError != null) {
            int errorCode = tPAdError.getErrorCode();
            StringBuilder sb = new StringBuilder("[Tradplus] [视频] 加载失败，adId：");
            sb.append(this.adId);
            sb.append(" code：");
            sb.append(errorCode);
            sb.append(" message：");
            sb.append(tPAdError.getErrorMsg());
            AdLog.d("third", sb.toString());
            owner.notifyLoadFailed(-1001, errorCode, tPAdError.getErrorMsg());
        }
        // destroy comes after notifyLoadFailed, so the failure is reported before the TPMediaVideo
        // and any holder video ad are released.
        owner.destroy();
    }

    @Override
    public final void onAdLoaded(TPAdInfo tPAdInfo) {
        // A repeated load for an adId still in the set becomes load failure -2009 instead of a
        // second add; video start, load failure, video error, or a load that finds the new
        // TPMediaVideo not ready clear the entry.
        boolean z = false;
        ActualAdPlatform tradplusPlatform = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform instanceof TradplusPlatform) {
            TradplusPlatform tradplusPlatform2 = (TradplusPlatform) tradplusPlatform;
            if (tradplusPlatform2.hasLoadedAdId(this.adId)) {
                z = true;
            }
            if (z) {
                StringBuilder sb = new StringBuilder("[Tradplus] [视频] 已经调用加载，不允许重复加载，adId：");
                sb.append(this.adId);
                AdLog.d("third", sb.toString());
                this.owner.notifyLoadFailed(-2009, 0, "load interstitial exception, platformId = 22error : ad has loaded adId : " + this.adId);
                return;
            }
        }
        VideoAd owner2 = this.owner;
        // When the platform is not a TradplusPlatform, both the duplicate check and this add are
        // skipped and the load proceeds untracked.
        ActualAdPlatform tradplusPlatform3 = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform3 instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatform3).addLoadedAdId(owner2.adId);
        }
        StringBuilder sb2 = new StringBuilder("[Tradplus] [视频] 加载成功，adId：");
        sb2.append(this.adId);
        AdLog.d("third", sb2.toString());
        // Extraction errors are caught and printed, so the load still completes with the previous
        // ecpm.
        if (tPAdInfo != null) {
            try {
                owner2.ecpm = ActivityFollowedMediaBinding.getEcpm(tPAdInfo);
                owner2.setEcpm(owner2.ecpm);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        // No success notify is made directly here; the rest goes through the posted AdTaskRunnable
        // with action 0, this listener and the ad info.
        TaskExecutor.getInstance().post(new AdTaskRunnable(0, this, tPAdInfo));
    }

    @Override
    public final void onAdPause(TPAdInfo tPAdInfo) {
    }

    @Override
    public final void onAdProgress(TPAdInfo tPAdInfo, float f, double d) {
    }

    @Override
    public final void onAdResume(TPAdInfo tPAdInfo) {
    }

    /**
     * A skip is handled like a natural end: a close notification, then destroy.
     */
    @Override
    public final void onAdSkiped(TPAdInfo tPAdInfo) {
        StringBuilder sb = new StringBuilder("[Tradplus] [视频] 关闭，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        VideoAd owner = this.owner;
        owner.notifyClosed();
        owner.destroy();
    }

    @Override
    public final void onAdTapped(TPAdInfo tPAdInfo) {
    }

    @Override
    public final void onAdVideoEnd(TPAdInfo tPAdInfo) {
        StringBuilder sb = new StringBuilder("[Tradplus] [视频] 关闭，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        VideoAd owner = this.owner;
        owner.notifyClosed();
        owner.destroy();
    }

    /**
     * Reports show failure -4002 with the tag prefixed to the message, for example "VideoAd | "
     * followed by the SDK message. The ad is not destroyed here.
     */
    @Override
    public final void onAdVideoError(TPAdInfo tPAdInfo, TPAdError tPAdError) {
        VideoAd owner = this.owner;
        owner.removeLoadedAdId2();
        if (tPAdError != null) {
            int errorCode = tPAdError.getErrorCode();
            StringBuilder sb = new StringBuilder("[Tradplus] [视频] show失败，adId：");
            sb.append(this.adId);
            sb.append(" code：");
            sb.append(errorCode);
            sb.append(" message：");
            sb.append(tPAdError.getErrorMsg());
            AdLog.d("third", sb.toString());
            owner.notifyShowFailed(-4002, errorCode, owner.tag + " | " + tPAdError.getErrorMsg());
        }
    }

    @Override
    public final void onAdVideoStart(TPAdInfo tPAdInfo) {
        VideoAd owner = this.owner;
        owner.removeLoadedAdId2();
        StringBuilder sb = new StringBuilder("[Tradplus] [视频] show成功，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        // A result of -1 or below means no matching platform id, so notifyShown without a network
        // is used.
        int f = ActivityFollowedMediaBinding.toPlatformId(tPAdInfo.adNetworkId);
        if (f > -1) {
            owner.notifyShownOnNetwork(f);
        } else {
            owner.notifyShown();
        }
        // Revenue is reported only for platform id 4, using the ecpm stored at load; this listener
        // passes 10 to buildRevenue where the splash listener passes 5.
        if (f == 4) {
            owner.reportRevenue(ActivityFollowedMediaBinding.buildRevenue(tPAdInfo, 10, owner.ecpm));
        }
    }
}
