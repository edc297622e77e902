/*
 * Wraps one Tradplus TPSplash for the AppOpenAd2 framework. startLoad loads at once for adIds in
 * ActivityFollowedMediaBinding.configuredAdIds, and otherwise first runs SplashLoadTask to fetch a
 * default config. Both paths end in loadWithConfig, which builds the TPSplash once and attaches
 * TradplusSplashListener and SplashLoadListener. Those listeners, isInvalid and clearLoadState
 * keep the Tradplus platform's loaded-adId set in step through removeLoadedAdId3. show places the
 * ad in the stored container or in a view named by the launching Intent, and destroy drops the
 * TPSplash so the next load builds a fresh one.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.jalvator.ads.optActualAd.impl.AppOpenAd2;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.HashMap;

import app.visibility.AppContextHolder;
import app.bid.BidResult;
import app.config.PlatformConfigHolder;
import executor.ExecutorUtil;

public final class TradplusSplashAd extends AppOpenAd2<TPSplash> {
    /**
     * Set by loadWithConfig; it is the key used in the platform's loaded-adId set.
     */
    public String adId;
    /**
     * Hidden by the listener's onAdClosed when non-null; show replaces it when the Intent names a
     * container view.
     */
    public ViewGroup container;
    /**
     * Written by the listener on load and passed to buildRevenue at impression.
     */
    public double ecpm;
    public TPSplash splash;

    @Override
    public final void destroy() {
        TPSplash tPSplash = this.splash;
        if (tPSplash != null) {
            tPSplash.onDestroy();
            this.splash = null;
        }
    }

    /**
     * A missing or not-ready TPSplash counts as invalid, and in both cases adId leaves the loaded
     * set so that a later onAdLoaded is not refused as a duplicate.
     */
    @Override
    public final boolean isInvalid() {
        TPSplash tPSplash = this.splash;
        if (tPSplash == null) {
            removeLoadedAdId3();
            return true;
        }
        boolean isReady = tPSplash.isReady();
        if (!isReady) {
            removeLoadedAdId3();
        }
        return !isReady;
    }

    @Override
    public final void startLoad(String str, HashMap hashMap) {
        AppContextHolder.getInstance().getContext();
        // Ids already configured skip the config fetch and load with a null config, so
        // setDefaultConfig is never called for them.
        if (!ActivityFollowedMediaBinding.configuredAdIds.contains(str)) {
            // the default config is fetched off the calling thread before loading
            ExecutorUtil.execute(new SplashLoadTask(this, str, hashMap));
        } else {
            loadWithConfig(str, null);
        }
    }

    @Override
    public final void loadWithBid(String str, BidResult bidResult) {
    }

    @Override
    public final void clearLoadState() {
        removeLoadedAdId3();
    }

    @Override
    public final boolean show(Activity activity) {
        GlobalTradPlus.getInstance().refreshContext(activity);
        StringBuilder sb = new StringBuilder("[Tradplus] [开屏] 开始调用show，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        TPSplash tPSplash = this.splash;
        if (tPSplash == null || !tPSplash.isReady()) {
            return false;
        }
        StringBuilder sb2 = new StringBuilder("[Tradplus] [开屏] 开始show，adId：");
        sb2.append(this.adId);
        AdLog.d("third", sb2.toString());
        Intent intent = activity.getIntent();
        // getIntent() can return null; an empty Intent makes the extra lookup yield null and fall
        // through to the stored container.
        if (intent == null) {
            intent = new Intent();
        }
        // If the Intent carries a view resource name under this key, the ad is shown in that view
        // instead. A name that resolves to no id, meaning getIdentifier returns 0, makes show
        // return false without showing.
        String stringExtra = intent.getStringExtra("mintegral_intent_key_splash_ad_container");
        if (TextUtils.isEmpty(stringExtra)) {
            this.splash.showAd(this.container);
        } else {
            Resources resources = activity.getResources();
            int identifier = resources.getIdentifier(stringExtra, "id", activity.getPackageName());
            if (identifier <= 0) {
                return false;
            }
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(identifier);
            this.container = viewGroup;
            viewGroup.setVisibility(android.view.View.VISIBLE);
            this.splash.showAd(this.container);
        }
        return true;
    }

    public final void loadWithConfig(String str, String str2) {
        ActivityFollowedMediaBinding.checkAdId(str);
        this.adId = str;
        StringBuilder sb = new StringBuilder("[Tradplus] [开屏] 开始加载，adId：");
        sb.append(str);
        AdLog.d("third", sb.toString());
        Context c10 = AppContextHolder.getInstance().getContext();
        TPSplash tPSplash = this.splash;
        // The TPSplash and its listeners are built only on the first load. Later loads reuse it
        // and only clear a stale loaded-adId entry when it is not ready.
        if (tPSplash == null) {
            this.splash = new TPSplash(c10, str);
            if (str2 != null) {
                StringBuilder sb2 = new StringBuilder("[Tradplus] [开屏] 设置预置策略，adId：");
                sb2.append(str);
                sb2.append(", size：");
                sb2.append(str2.length());
                AdLog.d("third", sb2.toString());
                this.splash.setDefaultConfig(str2);
            }
            if (!this.splash.isReady()) {
                removeLoadedAdId3();
            }
            this.splash.setAutoLoadCallback(true);
            this.splash.setAdListener(new TradplusSplashListener(this, str));
            this.splash.setAllAdLoadListener(new SplashLoadListener(this, str));
        } else if (!tPSplash.isReady()) {
            removeLoadedAdId3();
        }
        // Custom params and loadAd run on every call, whether the TPSplash is new or reused.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("immersive_mode", 1);
        this.splash.setCustomParams(hashMap);
        this.splash.loadAd(null);
    }

    /**
     * Only when the platform registered under id 22 is a TradplusPlatform is adId removed from its
     * loaded set; any other platform type makes this a no-op.
     */
    public final void removeLoadedAdId3() {
        ActualAdPlatform tradplusPlatform = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatform).removeLoadedAdId(this.adId);
        }
    }

    public TradplusSplashAd(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }
}
