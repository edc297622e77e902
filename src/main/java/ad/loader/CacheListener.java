/*
 * Receives platform errors from the cache. In auto mode while working, for any platform but 22, it
 * posts a CacheRefreshTask to the main looper and returns true; otherwise it returns false.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import cache.AdCacheManager;

public final class CacheListener implements AdCacheManager.CacheInterceptor {
    public final BaseAdLoader2 loader;
    public final String placementId;

    public CacheListener(BaseAdLoader2 loader, String placementId) {
        this.loader = loader;
        this.placementId = placementId;
    }

    @Override
    public final boolean onPlatformError(int platformId) {
        BaseAdLoader2 baseLoader = this.loader;
        if (baseLoader.autoMode && baseLoader.working && platformId != 22) {
            // The handler is created again if it was cleared, so posting always has a main-looper
            // handler.
            if (baseLoader.handler == null) {
                baseLoader.handler = new Handler(Looper.getMainLooper());
            }

            baseLoader.handler.post(new CacheRefreshTask(this));
            return true;
        }

        return false;
    }
}
