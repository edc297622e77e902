/*
 * Receives TradPlus interstitial callbacks for one ad id, logs them and forwards them to the
 * owning TradplusInterstitialPlatform. Like the banner listener, it keeps the loaded-ad-id set of
 * the adapter registered under id 22 current: a load success adds the owner's id, while a load
 * failure, impression or video error removes it, and a second success for an id still in the set
 * becomes a load failure. A successful load posts a NativeAdDispatchRunnable of kind 0, which
 * hands the platform id converted from the network id to the owner's onRealPlatformIdResolved.
 */
package ads.tradplus;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;

import ads.ExoBundleFactory;
import app.bridge.BridgeAdapter;
import app.config.PlatformConfigHolder;
import executor.TaskExecutor;

public final class TradplusInterstitialListener implements InterstitialAdListener {

    public final TradplusInterstitialPlatform owner;

    public final String adId;

    public TradplusInterstitialListener(TradplusInterstitialPlatform owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override public final void onAdLoaded(final TPAdInfo tpAdInfo) {

        ActualAdPlatform tradplusPlatformAdapter = PlatformConfigHolder.getInstance()
                .getPlatform(22);
        TradplusInterstitialPlatform owner = this.owner;
        String adId = this.adId;

        // A success for an id still in the set is reported as failure -2009 and returns before the
        // id is added or anything is posted.
        if (tradplusPlatformAdapter instanceof TradplusPlatform && ((TradplusPlatform) tradplusPlatformAdapter).hasLoadedAdId(
                adId)) {
            AdLog.d( "third", "[Tradplus] [插页] 已经调用加载，不允许重复加载，adId：" + adId);
            owner.notifyLoadFailed(-2009, 0, "load interstitial exception, platformId = 22error : ad has loaded adId : " + adId);
            return;
        }

        ActualAdPlatform loadedPlatformAdapter = PlatformConfigHolder.getInstance().getPlatform(22);
        if (loadedPlatformAdapter instanceof TradplusPlatform) {
            ((TradplusPlatform) loadedPlatformAdapter).addLoadedAdId(owner.adId);
        }

        //  广告加载成功
        StringBuilder builder = new StringBuilder("[Tradplus] [插页] 加载成功，adId：");
        builder.append(this.adId);
        builder.append(", networkFirmId：");
        builder.append(tpAdInfo.adNetworkId);
        AdLog.d("third", builder.toString());

        if (tpAdInfo != null) {
            try {
                // The ecpm is kept on the owner for the impression event; anything thrown here is
                // printed and the dispatch below still runs.
                owner.notifyLoadSuccess(owner.ecpm = ActivityFollowedMediaBinding.readEcpm(tpAdInfo));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Kind 0 casts the target to this listener type and the payload to TPAdInfo, so this
        // pairing must stay as it is.
        NativeAdDispatchRunnable runnable = new NativeAdDispatchRunnable(0, this, tpAdInfo);
        TaskExecutor.getInstance().post(runnable);
    }

    @Override public final void onAdFailed(TPAdError adError) {
        //  加载广告失败
        TradplusInterstitialPlatform owner = this.owner;

        // The id is freed even when the error is null; the owner is notified with -1001 and the
        // SDK code only when an error object is present.
        owner.clearLoadedAdId();

        if (adError != null) {
            int code = adError.getErrorCode();
            StringBuilder builder = new StringBuilder("[Tradplus] [插页] 加载失败，adId：");
            BridgeAdapter.appendAll(builder, this.adId, " code：", code, " message：");
            AdLog.d( "third", builder.append(adError.getErrorMsg()).toString());

            owner.notifyLoadFailed(-1001, code, adError.getErrorMsg());
        }
    }

    @Override public final void onAdClicked(final TPAdInfo tpAdInfo) {
        //  点击
        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [插页] 点击，adId："), this.adId, "third");

        this.owner.onClick();
    }

    @Override public final void onAdImpression(final TPAdInfo tpAdInfo) {
        //  曝光回调
        TradplusInterstitialPlatform owner = this.owner;

        // An impression uses up the loaded ad, so the id is freed before the show is reported.
        owner.clearLoadedAdId();

        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [插页] show成功，adId："), this.adId, "third");

        int platformId = ActivityFollowedMediaBinding.toPlatformId(tpAdInfo.adNetworkId);
        // A result of -1 or below matches no known platform and goes to the fallback callback.
        if (platformId > -1) {
            owner.onShowSuccess(platformId);
        } else {
            owner.onShowFallback();
        }

        // Only platform id 4 gets the extra event, built here with kind 2 and the stored ecpm.
        if (platformId == 4) {
            owner.reportEvent(ActivityFollowedMediaBinding.buildEvent(tpAdInfo, 2, owner.ecpm));
        }
    }

    @Override public final void onAdClosed(final TPAdInfo tpAdInfo) {
        //  关闭
        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [插页] 关闭，adId："), this.adId, "third");

        this.owner.onClose();
    }

    @Override public final void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {

        TradplusInterstitialPlatform owner = this.owner;

        // A video error during playback counts as a show failure: the id is freed and, when the
        // error object is present, the owner gets -4002 with the platform's log tag put before the
        // SDK message.
        owner.clearLoadedAdId();

        if (tpAdError != null) {
            int code = tpAdError.getErrorCode();
            StringBuilder builder = new StringBuilder("[Tradplus] [插页] show失败，adId：");
            BridgeAdapter.appendAll(builder, this.adId, " code：", code, " message：");
            AdLog.d("third", builder.append(tpAdError.getErrorMsg()).toString());

            owner.notifyShowFailed(-4002, code, owner.logTag + " | " + tpAdError.getErrorMsg());
        }
    }

    /**
     * Video start and end need no handling.
     */
    @Override public final void onAdVideoStart(TPAdInfo tpAdInfo) {

    }

    @Override public final void onAdVideoEnd(TPAdInfo tpAdInfo) {

    }
}
