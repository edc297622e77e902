/*
 * Wraps a TradPlus TPBanner as a BannerAd2. The first load for an ad id runs a BannerLoadTask
 * through ExecutorUtil; once the id is in ActivityFollowedMediaBinding.resolvedAdIds, later loads
 * call loadBanner directly with no preset configuration. loadBanner builds a fresh banner view
 * sized from the requested width, attaches TradplusBannerListener and BannerLoadListener, and
 * starts loading; show then posts a DispatchTask with the parent view. clearLoadedAdId removes the
 * current ad id from the loaded set of the adapter registered under id 22, and reset, isExpired,
 * loadBanner and the listener all call it.
 */
package ads.tradplus;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.BannerAd2;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;
import com.tradplus.ads.open.banner.TPBanner;

import java.util.HashMap;
import java.util.Map;

import ads.ExoBundleFactory;
import executor.ExecutorUtil;
import app.bid.BidResult;
import app.bridge.FirebaseTokenAdapter;
import app.config.PlatformConfigHolder;
import app.visibility.AppContextHolder;
import executor.TaskExecutor;

public final class TradplusBannerPlatform extends BannerAd2<TPBanner> {

    /**
     * Replaced by each loadBanner call and set to null by release.
     */
    public TPBanner bannerView;
    public int adHeight;
    public String adId;
    /**
     * Written by the listener on load success and read again when the impression event is built.
     */
    public double ecpm;

    public TradplusBannerPlatform(AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public final void loadAd(int width, final String originId, final HashMap extraData) {

        Context context = AppContextHolder.instance().context();

        if (!ActivityFollowedMediaBinding.resolvedAdIds.contains(originId)) {
            ExecutorUtil.execute(new BannerLoadTask(this, originId, width, extraData));
        } else {
            loadBanner(width, originId, (String) null);
        }
    }

    /**
     * When adData is not null it is applied as the preset strategy before loading; only its length
     * is logged.
     */
    public final void loadBanner(int width, final String adId, final String adData) {

        // The id is marked resolved first, so any later loadAd for it skips the background step.
        ActivityFollowedMediaBinding.markResolved(adId);

        this.adId = adId;

        AdLog.d("third", "[Tradplus] [Banner] 开始加载，adId：" + adId);

        Context context = AppContextHolder.instance().context();

        this.bannerView = new TPBanner(context);

        if (adData != null) {
            StringBuilder builder = new StringBuilder("[Tradplus] [Banner] 设置预置策略，adId：");
            builder.append(adId);
            builder.append(", size：");
            builder.append(adData.length());
            AdLog.d("third", builder.toString());

            this.bannerView.setDefaultConfig(adId, adData);
        }

        HashMap localityMap = new HashMap();

        // A width of 1002 gives adHeight 250 with 300 and 250 passed for the width and height
        // keys; any other width gives adHeight 50 with 320 and 50.
        if (width == 1002) {
            this.adHeight = 250;
            FirebaseTokenAdapter.putTwoEntries(300, localityMap, "width", 250, "height");
        } else {
            this.adHeight = 50;
            FirebaseTokenAdapter.putTwoEntries(320, localityMap, "width", 50, "height");
        }

        this.bannerView.setCustomParams(localityMap);

        // A new view that is not ready holds no loaded ad, so a stale entry for this id is dropped
        // before loading.
        if (!this.bannerView.isReady()) {
            clearLoadedAdId();
        }

        this.bannerView.setAutoLoadCallback(true);

        this.bannerView.setAdListener(new TradplusBannerListener(this, adId));

        this.bannerView.setAllAdLoadListener(new BannerLoadListener("横幅", adId));

        // Automatic display is turned off so the banner waits for show.
        this.bannerView.closeAutoShow();

        this.bannerView.loadAd(this.adId);
    }

    @Override
    public final void bindToAdView(String p1, int p2, BidResult p3, HashMap p4) {

    }

    @Override
    public final void reset() {
        clearLoadedAdId();
    }

    @Override
    public final void release() {

        TPBanner tpBanner = this.bannerView;
        if (tpBanner != null) {
            tpBanner.onDestroy();
            this.bannerView = null;
        }
    }

    @Override
    public final boolean isExpired() {

        // A missing view counts as expired; either way an expired ad's id is cleared so that a
        // reload is not rejected as a duplicate.
        boolean expired;
        TPBanner tpBanner = this.bannerView;
        if (tpBanner != null) {
            expired = !tpBanner.isReady();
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
    public final boolean show(ViewGroup parent) {

        ExoBundleFactory.logAppend(new StringBuilder("[Tradplus] [Banner] 开始调用show，adId："), this.adId, "third");

        // Returns true as soon as the DispatchTask is posted, before the banner is attached;
        // without a view it returns false.
        if (this.bannerView != null) {
            TaskExecutor.getInstance().post(new DispatchTask(0, this, parent));
            return true;
        }
        return false;
    }

    public final void clearLoadedAdId() {
        ActualAdPlatform tradplusPlatformAdapter = PlatformConfigHolder.getInstance()
                .getPlatform(22);
        if (tradplusPlatformAdapter instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatformAdapter).removeLoadedAdId(this.adId);
        }
    }
}
