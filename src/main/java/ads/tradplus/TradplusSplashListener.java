/*
 * Each callback logs with the adId and turns a TPSplash event into a notify call on the owner.
 * Load failure, show failure and impression each remove the adId from the loaded set. onAdLoaded
 * refuses an adId already in the set with error -2009; otherwise it adds the adId, records the
 * ecpm and posts a DispatchRunnable to TaskExecutor.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import android.view.View;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;

import app.config.PlatformConfigHolder;
import executor.TaskExecutor;

/**
 * Relays TPSplash callbacks for one adId to its TradplusSplashAd. It keeps the platform's loaded-id set
 * in step the same way the video listener does.
 */
public final class TradplusSplashListener extends SplashAdListener {
    public final TradplusSplashAd owner;
    public final String adId;

    public TradplusSplashListener(TradplusSplashAd str2, String str) {
        super();
        this.owner = str2;
        this.adId = str;
    }

    @Override
    public final void onAdClicked(TPAdInfo tPAdInfo) {
        StringBuilder sb = new StringBuilder("[Tradplus] [开屏] 点击，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        this.owner.notifyClicked();
    }

    @Override
    public final void onAdClosed(TPAdInfo tPAdInfo) {
        StringBuilder sb = new StringBuilder("[Tradplus] [开屏] 关闭，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        TradplusSplashAd owner = this.owner;
        // container stays null unless show set it, so the hide is guarded; 8 is View.GONE.
        View view = owner.container;
        if (view != null) {
            view.setVisibility(8);
        }
        owner.notifyClosed();
    }

    @Override
    public final void onAdImpression(TPAdInfo tPAdInfo) {
        TradplusSplashAd owner = this.owner;
        owner.removeLoadedAdId3();
        StringBuilder sb = new StringBuilder("[Tradplus] [开屏] show成功，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        // A result of -1 or below means no matching platform id, so the plain notifyShown without
        // a network is used.
        int f = ActivityFollowedMediaBinding.toPlatformId(tPAdInfo.adNetworkId);
        if (f > -1) {
            owner.notifyShownOnNetwork(f);
        } else {
            owner.notifyShown();
        }
        // Revenue is reported here only when the platform id is 4, using the ecpm stored when the
        // ad loaded.
        if (f == 4) {
            owner.reportRevenue(ActivityFollowedMediaBinding.buildRevenue(tPAdInfo, 5, owner.ecpm));
        }
    }

    @Override
    public final void onAdLoadFailed(TPAdError tPAdError) {
        TradplusSplashAd owner = this.owner;
        owner.removeLoadedAdId3();
        // A null error still clears the loaded entry, but nothing is logged or notified.
        if (tPAdError != null) {
            int errorCode = tPAdError.getErrorCode();
            StringBuilder sb = new StringBuilder("[Tradplus] [开屏] 加载失败，adId：");
            sb.append(this.adId);
            sb.append(" code：");
            sb.append(errorCode);
            sb.append(" message：");
            sb.append(tPAdError.getErrorMsg());
            AdLog.d("third", sb.toString());
            owner.notifyLoadFailed(-1001, errorCode, tPAdError.getErrorMsg());
        }
    }

    @Override
    public final void onAdLoaded(TPAdInfo tPAdInfo, TPBaseAd tPBaseAd) {
        // A repeated onAdLoaded for an adId still in the set is turned into load failure -2009
        // rather than added twice. The entry is removed by impression, load or show failure,
        // clearLoadState, isInvalid, or a reload that finds the splash not ready.
        boolean z = false;
        ActualAdPlatform tradplusPlatform = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform instanceof TradplusPlatform) {
            TradplusPlatform tradplusPlatform2 = (TradplusPlatform) tradplusPlatform;
            if (tradplusPlatform2.hasLoadedAdId(this.adId)) {
                z = true;
            }
            if (z) {
                StringBuilder sb = new StringBuilder("[Tradplus] [开屏] 已经调用加载，不允许重复加载，adId：");
                sb.append(this.adId);
                AdLog.d("third", sb.toString());
                this.owner.notifyLoadFailed(-2009, 0, "load interstitial exception, platformId = 22error : ad has loaded adId : " + this.adId);
                return;
            }
        }
        TradplusSplashAd owner2 = this.owner;
        // The platform is looked up again; when it is not a TradplusPlatform, both the duplicate
        // check and this add are skipped and the load goes on untracked.
        ActualAdPlatform tradplusPlatform3 = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform3 instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatform3).addLoadedAdId(owner2.adId);
        }
        StringBuilder h6 = new StringBuilder("[Tradplus] [开屏] 加载成功，adId：");
        h6.append(this.adId);
        h6.append(", networkFirmId：");
        h6.append(tPAdInfo.adNetworkId);
        AdLog.d("third", h6.toString());
        // Extraction errors are caught and printed, so a bad ad info leaves the previous ecpm in
        // place and the load still completes.
        if (tPAdInfo != null) {
            try {
                owner2.ecpm = ActivityFollowedMediaBinding.getEcpm(tPAdInfo);
                owner2.setEcpm(owner2.ecpm);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        // No success notify is made directly here; the rest of the load handling goes through the
        // posted DispatchRunnable with action 0, this listener and the ad info.
        TaskExecutor.getInstance().post(new DispatchRunnable(0, this, tPAdInfo));
    }

    @Override
    public final void onAdShowFailed(TPAdInfo tPAdInfo, TPAdError tPAdError) {
        TradplusSplashAd owner = this.owner;
        owner.removeLoadedAdId3();
        StringBuilder sb = new StringBuilder("[Tradplus] [开屏] show失败，adId：");
        sb.append(this.adId);
        sb.append(" code：");
        sb.append(tPAdError.getErrorCode());
        sb.append(" message：");
        sb.append(tPAdError.getErrorMsg());
        AdLog.d("third", sb.toString());
        owner.notifyShowFailed(-4002, tPAdError.getErrorCode(), tPAdError.getErrorMsg());
    }
}
