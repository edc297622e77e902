/*
 * Lazily obtains the default MMKV instance once, with double-checked locking on the class, and
 * returns that same instance on every later call.
 */
package storage;

import com.tencent.mmkv.MMKV;

public final class MMKVHolder {

    public static volatile boolean initialized = false;

    public static volatile com.tencent.mmkv.MMKV instance;

    public static com.tencent.mmkv.MMKV getInstance() {
        if (instance == null) {
            synchronized (MMKVHolder.class) {
                // Rechecked under the lock so racing callers create it once; MMKV.initialize must
                // have run before this first call.
                if (instance == null) {
                    instance = com.tencent.mmkv.MMKV.defaultMMKV();
                }
            }
        }
        return instance;
    }
}
