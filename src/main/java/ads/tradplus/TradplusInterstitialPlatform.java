/*
 * Wraps a TradPlus TPInterstitial as an InterstitialAd2. A first load for an ad id goes through
 * ResolveAdIdRunnable on ExecutorUtil and comes back through InterstitialLoadRunnable with a
 * configuration string; ids already in resolvedAdIds load at once without one. Unlike the banner,
 * the TPInterstitial is created once and kept until release, so the listeners and preset
 * configuration are attached only on that first loadInterstitial, and later calls reload the same
 * object. clearLoadedAdId frees the current id in the loaded set of the adapter registered under
 * id 22.
 */
package ads.tradplus;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.InterstitialAd2;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import java.util.HashMap;
import java.util.Map;

import ads.ExoBundleFactory;
import executor.ExecutorUtil;
import app.bid.BidResult;
import app.config.PlatformConfigHolder;
import app.visibility.AppContextHolder;

public final class TradplusInterstitialPlatform extends InterstitialAd2<TPInterstitial> {

    /**
     * The listener puts this before the SDK message in show-failure reports.
     */
    public final String logTag = TradplusInterstitialPlatform.class.getSimpleName();
    public TPInterstitial interstitialAd;
    public String adId = "";
    public double ecpm = 0.0d;

    public TradplusInterstitialPlatform(AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public final void loadAd(final String originId, Map extraData) {

        Context context = AppContextHolder.instance().context();

        if (!ActivityFollowedMediaBinding.resolvedAdIds.contains(originId)) {
            ExecutorUtil.execute(new ResolveAdIdRunnable(this, originId, (HashMap) extraData));
        } else {
            loadInterstitial(originId, null);
        }
    }

    /**
     * An existing interstitial keeps the ad id, preset and listeners it was built with; on later
     * calls only this.adId changes and adData is not applied.
     */
    public final void loadInterstitial(final String adId, final String adData) {

        ActivityFollowedMediaBinding.markResolved(adId);

        this.adId = adId;

        AdLog.d("third", "[Tradplus] [插页] 开始加载，adId：" + adId);

        Context context = AppContextHolder.instance().context();

        if (this.interstitialAd == null) {
            this.interstitialAd = new TPInterstitial(context, adId);

            if (adData != null) {
                StringBuilder builder = new StringBuilder("[Tradplus] [插页] 设置预置策略，adId：");
                builder.append(adId);
                builder.append(", size：");
                builder.append(adData.length());
                AdLog.d("third", builder.toString());

                this.interstitialAd.setDefaultConfig(adData);
            }

            // In both branches an ad that is not ready holds nothing loaded, so the stale entry is
            // removed before the load starts.
            if (!this.interstitialAd.isReady()) {
                clearLoadedAdId();
            }

            this.interstitialAd.setAutoLoadCallback(true);

            this.interstitialAd.setAdListener(new TradplusInterstitialListener(this, adId));

            this.interstitialAd.setAllAdLoadListener(new InterstitialLoadListener(this, adId));
        } else if (!this.interstitialAd.isReady()) {
            clearLoadedAdId();
        }

        // immersive_mode is set to 1 on every load, not only when the object is created.
        Map customParams = new HashMap();
        customParams.put("immersive_mode", 1);
        this.interstitialAd.setCustomParams(customParams);

        this.interstitialAd.loadAd();
    }

    @Override
    public final void bindToAdView(String p1, BidResult p2) {

    }

    @Override
    public final void reset() {
        // Reset only frees the id; the interstitial object is kept until release.
        clearLoadedAdId();
    }

    @Override
    public final void release() {

        TPInterstitial tpInterstitial = this.interstitialAd;
        if (tpInterstitial != null) {
            tpInterstitial.onDestroy();
            this.interstitialAd = null;
        }
    }

    @Override
    public final boolean isExpired() {

        // A missing interstitial counts as expired; an expired ad's id is cleared so a reload is
        // not rejected as a duplicate.
        boolean expired;
        TPInterstitial tpInterstitial = this.interstitialAd;
        if (tpInterstitial != null) {
            expired = !tpInterstitial.isReady();
            if (expired) {
                clearLoadedAdId();
            }
        } else {
            expired = true;
            clearLoadedAdId();
        }
        return expired;
    }

    @Override
    public final boolean show(Activity activity) {

        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [插页] 开始调用show，adId："), this.adId, "third");

        TPInterstitial tpInterstitial = this.interstitialAd;
        // Unlike the banner, show checks readiness and shows at once with an empty second
        // argument; false means nothing was shown.
        if (tpInterstitial != null && tpInterstitial.isReady()) {
            ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [插页] 开始show，adId："), this.adId, "third");

            this.interstitialAd.showAd(activity, "");
            return true;
        }
        return false;
    }

    public final void clearLoadedAdId() {
        ActualAdPlatform tradplusPlatformAdapter = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatformAdapter instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatformAdapter).removeLoadedAdId(this.adId);
        }
    }
}
