/*
 * Runnable that hands a loader, context and placement rule to AdCacheLoader.loadAllGroups, so the
 * blocking full group load and its latch waits run on whatever thread executes it.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

public final class CacheLoadTask implements Runnable {
    public final AdCacheLoader owner;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public CacheLoadTask(AdCacheLoader owner, Context context, AdPlacementData.AdPlacementRule rule) {
        this.owner = owner;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public final void run() {
        owner.loadAllGroups(context, rule);
    }
}
