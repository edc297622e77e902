/*
 * Receives TradPlus banner callbacks for one ad id, logs each, and forwards it to the owning
 * TradplusBannerPlatform. It keeps the loaded-ad-id set of the adapter registered under id 22 in
 * step: a load success adds the owner's ad id, while a load failure, show failure or impression
 * removes it, and a success for an id already in the set is turned into a load failure. After a
 * successful load it posts an AdDispatchRunnable of kind 0, which passes the network id, converted
 * by ActivityFollowedMediaBinding.toPlatformId, to the owner's onRealPlatformIdResolved.
 */
package ads.tradplus;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;

import ads.ExoBundleFactory;
import app.bridge.BridgeAdapter;
import app.config.PlatformConfigHolder;
import executor.TaskExecutor;

public final class TradplusBannerListener extends BannerAdListener {

    public final TradplusBannerPlatform owner;

    public final String adId;

    public TradplusBannerListener(TradplusBannerPlatform owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override public final void onAdClicked(final TPAdInfo tpAdInfo) {
        //  点击
        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [Banner] 点击，adId："), this.adId, "third");
        this.owner.onClick();
    }

    @Override public final void onAdClosed(final TPAdInfo tpAdInfo) {
        //  关闭
        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [Banner] 关闭，adId："), this.adId, "third");
        this.owner.onClose();
    }

    @Override public final void onAdImpression(final TPAdInfo tpAdInfo) {
        //  曝光回调

        TradplusBannerPlatform owner = this.owner;

        // An impression uses up the loaded ad, so its id leaves the set first and the same id can
        // load again.
        owner.clearLoadedAdId();

        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [Banner] show成功，adId："), this.adId, "third");

        int platformId = ActivityFollowedMediaBinding.toPlatformId(tpAdInfo.adNetworkId);
        // A result of -1 or below matches no known platform, so the owner gets the fallback
        // callback instead of an id.
        if (platformId > -1) {
            owner.onShowSuccess(platformId);
        } else {
            owner.onShowFallback();
        }

        // Only platform id 4 gets the extra event, built with kind 1 for banners and the ecpm
        // stored when the ad loaded.
        if (platformId == 4) {
            owner.reportEvent(ActivityFollowedMediaBinding.buildEvent(tpAdInfo, 1, owner.ecpm));
        }
    }

    @Override public final void onAdLoadFailed(TPAdError adError) {
        //  加载广告失败
        TradplusBannerPlatform owner = this.owner;

        owner.clearLoadedAdId();

        // With a null error the id is still cleared, but the owner hears nothing about the
        // failure.
        if (adError != null) {
            int code = adError.getErrorCode();
            StringBuilder builder = new StringBuilder("[Tradplus] [Banner] 加载失败，adId：");
            BridgeAdapter.appendAll(builder, this.adId, " code：", code, " message：");
            AdLog.d( "third", builder.append(adError.getErrorMsg()).toString());

            owner.notifyLoadFailed(-1001, code, adError.getErrorMsg());
        }
    }

    @Override public final void onAdLoaded(final TPAdInfo tpAdInfo) {

        ActualAdPlatform tradplusPlatformAdapter = PlatformConfigHolder.getInstance()
                .getPlatform(22);
        // A second success for an id still in the set is reported as failure -2009 and returns
        // before the id is added or the dispatch is posted.
        if (tradplusPlatformAdapter instanceof TradplusPlatform && ((TradplusPlatform) tradplusPlatformAdapter).hasLoadedAdId(
                this.adId)) {
            AdLog.d( "third", "[Tradplus] [Banner] 已经调用加载，不允许重复加载，adId：" + adId);
            owner.notifyLoadFailed(-2009, 0, "load interstitial exception, platformId = 22error : ad has loaded adId : " + adId);
            return;
        }

        ActualAdPlatform loadedPlatformAdapter = PlatformConfigHolder.getInstance().getPlatform(22);
        if (loadedPlatformAdapter instanceof TradplusPlatform) {
            ((TradplusPlatform) loadedPlatformAdapter).addLoadedAdId(owner.adId);
        }

        //  广告加载成功
        AdLog.d("third", "[Tradplus] [Banner] 加载成功，adId：" + this.adId);
        if (tpAdInfo != null) {
            try {
                // The ecpm is stored on the owner in the same step so the impression event can
                // reuse it; anything thrown while reading or notifying is only printed.
                owner.notifyLoadSuccess(owner.ecpm = ActivityFollowedMediaBinding.readEcpm(tpAdInfo));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Kind 0 of AdDispatchRunnable casts the target to this listener type and the payload to
        // TPAdInfo, so this pairing must stay as it is.
        TaskExecutor.getInstance().post(new AdDispatchRunnable(0, this, tpAdInfo));
    }

    @Override public final void onAdShowFailed(TPAdError adError, TPAdInfo tpAdInfo) {
        //  展示失败回调

        TradplusBannerPlatform owner = this.owner;

        // A show failure also frees the id; the owner gets -4001 with the SDK code only when an
        // error object is present.
        owner.clearLoadedAdId();

        if (adError != null) {
            StringBuilder builder = new StringBuilder("[Tradplus] [Banner] show失败，adId：");
            builder.append(this.adId);
            builder.append(" code：");
            builder.append(adError.getErrorCode());
            builder.append(" message：");
            builder.append(adError.getErrorMsg());
            AdLog.d("third", builder.toString());

            owner.notifyShowFailed(-4001, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
