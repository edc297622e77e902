package app.ads;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import app.ads.callback.AdInitCallback;
import app.ads.callback.AdInitError;
import app.config.PlatformConfigHolder;
import app.model.ParsedAdConfig;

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
}
