/*
 * Main-thread task that starts a new internal cache check for the listener's loader.
 */
package ad.loader;

import com.jalvator.ads.admanager.log.AdLog;

public final class CacheRefreshTask implements Runnable {

    public final CacheListener cacheListener;

    public CacheRefreshTask(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    @Override
    public final void run() {
        CacheListener listener = this.cacheListener;
        AdLog.d("algorithm", "[" + listener.placementId + "] 缓存被用，准备重新检查");
        listener.loader.checkCache(true);
    }
}
