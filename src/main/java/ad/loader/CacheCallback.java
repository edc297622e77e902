/*
 * Lets the cache manager wake a BaseAdCache when the placement's stock changes: for an auto-mode,
 * working cache, any event other than type 22 posts an internal checkCache to the main thread and
 * returns true.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import cache.AdCacheManager;

public final class CacheCallback implements AdCacheManager.CacheInterceptor {
    private final BaseAdCache cache;
    public final String placementId;

    public CacheCallback(BaseAdCache cache, String placementId) {
        this.cache = cache;
        this.placementId = placementId;
    }

    @Override
    public final boolean onCacheEvent(int eventType) {
        // Events of type 22, and caches that are idle or not in auto mode, return false without a
        // recheck.
        if (cache.autoMode && cache.working && eventType != 22) {
            if (cache.handler == null) {
                cache.handler = new Handler(Looper.getMainLooper());
            }

            cache.handler.post(new Runnable() {
                @Override
                public final void run() {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("[");
                    androidx.fragment.app.l_2.g(logBuilder, CacheCallback.this.placementId, "] 缓存被用，准备重新检查", "algorithm");
                    cache.checkCache(true);
                }
            });
            return true;
        }
        return false;
    }

}
