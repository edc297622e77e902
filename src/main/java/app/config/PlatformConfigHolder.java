/*
 * Holds the shared ad platform config and runs registered adapters' SDK init once. init installs
 * the given config, or an empty one, and only on its first call walks the platforms through
 * AdapterRegistry. AdConfigManager.applyConfig later adds platforms to the same config and inits
 * those itself.
 */
package app.config;

import android.app.Application;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;
import com.jalvator.ads.optAdApi.config.OptAdPlatformConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import app.adapter.AdapterRegistry;

public final class PlatformConfigHolder {
    public OptAdPlatformConfig platformConfig;
    public final AtomicBoolean sdkInited;

    public PlatformConfigHolder() {
        sdkInited = new AtomicBoolean(false);
    }

    public static volatile PlatformConfigHolder instance;

    public static PlatformConfigHolder getInstance() {
        if (instance == null) {
            synchronized (PlatformConfigHolder.class) {
                if (instance == null) {
                    instance = new PlatformConfigHolder();
                }
            }
        }
        return instance;
    }

    public final void init(Application app, OptAdPlatformConfig config) {
        if (config == null) {
            platformConfig = new OptAdPlatformConfig();
        } else {
            platformConfig = config;
        }

        // The sdkInited flag lets the adapter loop run only on the first init, although
        // platformConfig is replaced on every call.
        synchronized (sdkInited) {
            if (sdkInited.compareAndSet(false, true)) {
                for (int index = 0; index < platformConfig.getAdPlatforms().size(); index++) {
                    BaseActualAdAdapter adapter = AdapterRegistry.getAdapter(platformConfig.getAdPlatforms().keyAt(index));
                    if (adapter != null) {
                        adapter.onSdkInit(app);
                    }
                }
            }
        }
    }

    /**
     * Null when no config or platform map is set; otherwise looks up the platform stored under
     * this SDK type.
     */
    public final ActualAdPlatform getPlatform(int sdkType) {
        if (platformConfig == null || platformConfig.getAdPlatforms() == null) {
            return null;
        }

        return (ActualAdPlatform) platformConfig.getAdPlatforms().get(sdkType);
    }
}
