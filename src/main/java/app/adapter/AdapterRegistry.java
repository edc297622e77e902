package app.adapter;

import android.util.SparseArray;

import app.config.PlatformConfigHolder;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

/**
 * One adapter per ad network, made on first use from the class that the network's registered
 * platform names (its show adapter) and kept for later calls.
 */
public final class AdapterRegistry {
    private static final SparseArray<BaseActualAdAdapter> adapters = new SparseArray<>();

    private AdapterRegistry() {}

    /** The adapter of platformId, or null when no platform or adapter class is registered for it. */
    public static BaseActualAdAdapter getAdapter(int platformId) {
        synchronized (adapters) {
            BaseActualAdAdapter adapter = adapters.get(platformId);
            if (adapter != null) {
                return adapter;
            }
            ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(platformId);
            Class<? extends BaseActualAdAdapter> adapterClass = platform == null ? null : platform.getShowAdapterClass();
            if (adapterClass == null) {
                return null;
            }
            try {
                adapter = adapterClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
            adapters.put(platformId, adapter);
            return adapter;
        }
    }
}
