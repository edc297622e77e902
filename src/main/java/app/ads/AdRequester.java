package app.ads;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import app.ads.callback.AdInitCallback;
import app.ads.callback.AdInitError;
import app.bid.BidCollector;
import app.bid.BidRequestDispatcher;
import app.config.PlatformConfigHolder;
import app.model.ParsedAdConfig;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.ArrayList;
import java.util.List;

import strategy.AdSourceHelper;

/** Starts the ad networks' SDKs for a loaded ad config. */
public final class AdRequester {
    private AdRequester() {
    }

    /**
     * Runs initPlatform for each registered platform that the config enables and that has not
     * started yet; a platform that reports success is marked started.
     */
    public static void initSdks(Context context, ParsedAdConfig config) {
        if (config == null) return;
        PlatformConfigHolder holder = PlatformConfigHolder.getInstance();
        if (holder.platformConfig == null || holder.platformConfig.getAdPlatforms() == null) return;
        SparseArray<ActualAdPlatform> platforms = holder.platformConfig.getAdPlatforms();
        for (int index = 0; index < platforms.size(); index++) {
            ActualAdPlatform platform = platforms.valueAt(index);
            if (platform == null || platform.isInitSucceed()
                    || !config.enabledAdns.containsKey(platform.getAdPlatformId())) {
                continue;
            }
            platform.initPlatform(new AdInitCallback() {
                @Override
                public void onInitFailure(int type, @NonNull AdInitError adInitError) {
                    AdLog.d("framework", "SDK初始化失败，平台：" + type + " " + adInitError);
                }

                @Override
                public void onInitSuccess(int type) {
                    platform.setInitSucceed(true);
                }
            });
        }
    }

    /**
     * The mediation SDK's "mix" strategy hooks that ActualAd calls for a placement in MIX mode
     * (stand-ins: the strategy itself is the SDK's and isn't served here; no ad loads, so they log).
     */
    public static void applyStrategy(com.jalvator.ads.ad.data.OptAdInfoInner adInfo) {
        AdLog.d("strategy", "mix strategy: " + adInfo.getPlacementId());
    }

    public static void onLoadFailed(com.jalvator.ads.ad.data.OptAdInfoInner adInfo, long instanceId) {
        AdLog.d("strategy", "mix load failed: " + instanceId);
    }

    /** Hears the ads of a bid round that got a bid (AdCacheLoader's partial load). */
    public interface BidCallback extends BidCollector.Listener {
    }

    /** Hears the ads of a bid round that got a bid (BaseAdLoader2's bid stage). */
    public interface BidCompleteListener extends BidCollector.Listener {
    }

    /** Bids the given ads of the placement; the ones that got a bid reach the listener. */
    public static void startBid(Context context, AdPlacementData.AdPlacementRule rule, ArrayList ads,
                                BidCollector.Listener listener) {
        BidRequestDispatcher.dispatchBids(rule, ads, new BidCollector(ads, listener));
    }

    public static void requestBid(Context context, AdPlacementData.AdPlacementRule rule, List ads,
                                  BidCollector.Listener listener) {
        ArrayList list = ads instanceof ArrayList ? (ArrayList) ads : new ArrayList(ads);
        startBid(context, rule, list, listener);
    }

    /**
     * Builds the placement's load list (PlacementFloorCache's candidate list) and hands it on; a
     * failure hands on an empty list, as BaseAdCache's full load does.
     */
    public static void requestLoadList(Context context, AdPlacementData.AdPlacementRule rule, LoadListListener callback) {
        List<OptAdInfoInner> list;
        try {
            list = PlacementFloorCache.buildCandidateList(rule);
        } catch (Exception e) {
            list = new ArrayList<>();
            AdLog.d("algorithm", "完整加载，获取加载列表异常：" + ThrowableLogHelper.exception(e));
        }
        callback.onLoadList(list);
    }

    /** fetchLoadList under the name AdCacheLoader calls it by. */
    public static void fetchLoadList(Context context, AdPlacementData.AdPlacementRule rule, LoadListListener callback) {
        requestLoadList(context, rule, callback);
    }

    /** Hears a placement's load list. */
    public interface LoadListListener {
        void onLoadList(List<OptAdInfoInner> list);
    }

    /** The loaders' log line for a list of ads. */
    public static String describe(List<OptAdInfoInner> ads) {
        return AdSourceHelper.toLogString(ads);
    }

    public static String formatAds(List ads) {
        return AdSourceHelper.toLogString(ads);
    }
}
