/*
 * Wraps one TradPlus TPNative ad for the app's NativeAd2 framework. load() either loads at once or
 * first reads a preset config through LoadTask and LoadCallbackTask, and both paths end in
 * loadNativeAd, which wires up TradplusNativeListener for results. The TradplusPlatform registered
 * under platform id 22 keeps track of which ad ids hold a loaded ad. removeLoadedAdId4 clears this
 * ad's mark on reload, on impression, on load or show failure, and when checkReady or loadNativeAd
 * find no ready ad. show() renders into an AdContainerView through TradplusNativeRender.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import android.content.Context;

import adview.AdContainerView;

import app.bid.BidResult;
import app.config.PlatformConfigHolder;

import app.visibility.AppContextHolder;

import executor.ExecutorUtil;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.jalvator.ads.optActualAd.impl.NativeAd2;
import com.tradplus.ads.open.nativead.TPNative;

import java.util.HashMap;
import java.util.Map;

public final class TradplusNativeAd extends NativeAd2<TPNative> {

    /**
     * Null until the first loadNativeAd, and null again after destroyAd.
     */
    public TPNative nativeAd;

    public String adId;

    /**
     * The listener sets this on each load, and onAdImpression reads it back to report revenue.
     */
    public double ecpm;

    @Override
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.onDestroy();
            nativeAd = null;
        }
    }

    /**
     * Returns false whatever the state; its only effect is to clear the loaded mark when no ready
     * ad exists.
     */
    @Override
    public boolean checkReady() {
        if (nativeAd == null || !nativeAd.isReady()) {
            removeLoadedAdId4();
        }
        return false;
    }

    @Override
    public void load(String s, Map<String, Object> map) {
        Context context = AppContextHolder.getInstance().getContext();
        // An id already passed to markConfigured loads at once with no preset config; any other id
        // takes the LoadTask path.
        if (ActivityFollowedMediaBinding.configuredAdIds.contains(s)) {
            loadNativeAd(s, null);
        } else {
            // The preset config is read in the background before loading
            LoadTask loadTask = new LoadTask(this, s, (HashMap) map);
            ExecutorUtil.execute(loadTask);
        }
    }

    @Override
    public void setCallback(String s, BidResult bidResult) {

    }

    @Override
    public void reload() {
        this.removeLoadedAdId4();
    }

    @Override
    public boolean show(AdContainerView adContainerView) {
        AdLog.d("third", "[Tradplus] [原生] 开始调用show，adId：" + adId);
        Context context = adContainerView.getContext();
        if (context == null) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        AdLog.d("third", "[Tradplus] [原生] 开始show，adId：" + adId);
        boolean success = false;
        // Exceptions thrown by showAd are caught, so the caller gets false instead of a crash.
        if (nativeAd != null) {
            try {
                nativeAd.showAd(adContainerView, new TradplusNativeRender(adContainerView), "");
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public TradplusNativeAd(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void loadNativeAd(String s, String defaultConfig) {
        ActivityFollowedMediaBinding.markConfigured(s);
        adId = s;
        AdLog.d("third", "[Tradplus] [原生] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        // Each load starts from a new TPNative, so listeners and preset config from an earlier
        // load never carry over.
        destroyAd();
        nativeAd = new TPNative(context, adId);
        if (defaultConfig != null) {
            AdLog.d("third", "[Tradplus] [原生] 设置预置策略，adId：" + adId + ", size：" + defaultConfig.length());
            nativeAd.setDefaultConfig(defaultConfig);
        }
        nativeAd.setAutoLoadCallback(true);
        nativeAd.setAdListener(new TradplusNativeListener(this, s));
        nativeAd.setAllAdLoadListener(new NativeLoadCallback("原生", s));
        // If the new TPNative is not ready, any loaded mark left for this id is cleared, so the
        // duplicate check in onAdLoaded does not reject the coming result.
        if (!nativeAd.isReady()) {
            removeLoadedAdId4();
        }
        nativeAd.loadAd();
    }

    public void removeLoadedAdId4() {
        PlatformConfigHolder platformConfigHolder = PlatformConfigHolder.getInstance();
        ActualAdPlatform platform = platformConfigHolder.getPlatform(22);
        if (platform instanceof TradplusPlatform) {
            ((TradplusPlatform) platform).removeLoadedAdId(adId);
        }
    }

}
