package storage;

import com.jalvator.ads.admob.AdmobFillRateInstance;

import app.ads.support.FacebookProfileCallback;

/** Saves an Admob unit's fill-rate record under its key, as FillRateManager's records do. */
public final class FillRateStore {
    private FillRateStore() {
    }

    public static void save(String key, AdmobFillRateInstance instance) {
        FacebookProfileCallback.saveAdmobFillRate(key, instance);
    }
}
