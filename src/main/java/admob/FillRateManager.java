/*
 * A process-wide store of one AdmobFillRateInstance per string key, which routes price queries and
 * request outcomes to that instance. Every getter and recorder creates and caches an instance for
 * a key it has not seen, so even a read adds to the map. Each recorder updates the instance and
 * then hands it to FacebookProfileCallback.saveAdmobFillRate. updateSeed compares the seed stored
 * for requestId with a new one. When they differ, it stores the new seed under both keys, clears
 * cached prices and reloads requestId's entry from the snapshot saved for defaultInstanceKey.
 */
package admob;

import app.ads.support.FacebookProfileCallback;

import com.jalvator.ads.admob.AdmobFillRateInstance;

import app.storage.KeyValueStore;

import java.util.HashMap;

public final class FillRateManager {
    /**
     * Volatile so a thread that reads this outside the lock sees a fully built instance in the
     * double-checked getInstance.
     */
    public volatile static FillRateManager sInstance;

    public final HashMap<String, AdmobFillRateInstance> instances = new HashMap<>();

    public static FillRateManager getInstance() {
        if (sInstance == null) {
            synchronized (FillRateManager.class) {
                // Checked again under the lock so two threads that both passed the first null
                // check still build only one instance.
                if (sInstance == null) {
                    sInstance = new FillRateManager();
                }
            }
        }
        return sInstance;
    }

    public final synchronized void updateSeed(int nRequestSeed, String defaultInstanceKey, String requestId) {
        // If the read throws, this stays 0, so a request seed of 0 is then treated as unchanged
        // and the method returns early.
        int nLastSeed = 0;
        try {
            nLastSeed = KeyValueStore.getInstance().getInt(0, "key_dynamic_change_seed_" + requestId);
        } catch (Exception e) {
            // ignore
        }
        // A repeated call with the same seed leaves stored seeds, prices and map entries
        // untouched.
        if (nLastSeed == nRequestSeed) {
            return;
        }

        // Each write has its own try so a failure storing one key does not skip the other.
        try {
            KeyValueStore.getInstance().putInt(nRequestSeed, "key_dynamic_change_seed_" + defaultInstanceKey);
        } catch (Exception e) {
            // ignore
        }
        try {
            KeyValueStore.getInstance().putInt(nRequestSeed, "key_dynamic_change_seed_" + requestId);
        } catch (Exception e) {
            // ignore
        }
        // The old entry's price is cleared before it may be replaced by the stored snapshot below;
        // if no snapshot exists, this cleared entry stays.
        if (instances.containsKey(requestId)) {
            AdmobFillRateInstance instance = instances.get(requestId);
            if (instance != null) {
                instance.clearPrice();
            }
        }
        // Loads the snapshot saved under the default key; for requestId "r" and default "d", a
        // found snapshot becomes the entry for "r" and the live "d" entry is cleared next.
        AdmobFillRateInstance instance = (AdmobFillRateInstance) KeyValueStore.getObject(AdmobFillRateInstance.class, "key_admob_fill_rate_pre_" + defaultInstanceKey);
        if (instance != null) {
            instances.put(requestId, instance);
        }
        // When requestId equals defaultInstanceKey, this clears the snapshot that was just stored
        // for it.
        if (instances.containsKey(defaultInstanceKey)) {
            AdmobFillRateInstance instance1 = instances.get(defaultInstanceKey);
            if (instance1 != null) {
                instance1.clearPrice();
            }
        }
    }

    /**
     * Lookup-or-create: a new key gets a fresh instance, so this read grows the map.
     */
    public final double getHighPriceSeg(String key) {
        AdmobFillRateInstance instance = null;
        if (instances.containsKey(key)) {
            instance = instances.get(key);
        } else {
            instance = new AdmobFillRateInstance(key);
            instances.put(key, instance);
        }
        if (instance != null) {
            return instance.getHighPriceSeg();
        }
        // Reached only when the map holds null for the key.
        return 0.01;
    }

    /**
     * highD is passed through unchanged to the instance's mid-segment calculation.
     */
    public final double getMidPriceSeg(double highD, String key) {
        AdmobFillRateInstance instance = null;
        if (instances.containsKey(key)) {
            instance = instances.get(key);
        } else {
            instance = new AdmobFillRateInstance(key);
            instances.put(key, instance);
        }
        if (instance != null) {
            return instance.getMidPriceSeg(highD);
        }
        return 0.01;
    }

    public final double getResetPrice(String key) {
        AdmobFillRateInstance instance = null;
        if (instances.containsKey(key)) {
            instance = instances.get(key);
        } else {
            instance = new AdmobFillRateInstance(key);
            instances.put(key, instance);
        }
        if (instance != null) {
            return instance.getResetPrice();
        }
        // Fallback is 0 here, unlike the 0.01 used by the two segment getters.
        return 0;
    }

    public final void recordPaid(double price, String key) {
        AdmobFillRateInstance instance = null;
        if (instances.containsKey(key)) {
            instance = instances.get(key);
        } else {
            instance = new AdmobFillRateInstance(key);
            instances.put(key, instance);
        }
        if (instance != null) {
            instance.onPaidSuccess(price);
            // The instance is persisted after each paid event, so the saved state follows every
            // update.
            FacebookProfileCallback.saveAdmobFillRate(key, instance);
        }
    }

    public final void recordRequestFailed(double price, String key) {
        AdmobFillRateInstance instance = null;
        if (instances.containsKey(key)) {
            instance = instances.get(key);
        } else {
            instance = new AdmobFillRateInstance(key);
            instances.put(key, instance);
        }
        if (instance != null) {
            instance.onRequestFailed(price);
            FacebookProfileCallback.saveAdmobFillRate(key, instance);
        }
    }

    public final void recordRequestSuccess(double price, String key) {
        AdmobFillRateInstance instance = null;
        if (instances.containsKey(key)) {
            instance = instances.get(key);
        } else {
            instance = new AdmobFillRateInstance(key);
            instances.put(key, instance);
        }
        if (instance != null) {
            instance.onRequestSuccess(price);
            FacebookProfileCallback.saveAdmobFillRate(key, instance);
        }
    }
}
