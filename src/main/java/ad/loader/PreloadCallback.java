/*
 * Receives the parallel-stage bid result and stores it as toponEcpm, which notifyToponResult uses.
 * In the floor mode it releases the platform-4 count when the cache already holds two such items.
 * Otherwise it runs BidCheckTask on an executor, so the wait on toponLatch happens off the bid
 * callback's thread.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData.AdPlacementRule;

import executor.ExecutorUtil;

public final class PreloadCallback implements BaseAdLoader2.ResultCallback {
    public final BaseAdLoader2 loader;
    public final boolean[] preloaded;
    public final Context context;

    public PreloadCallback(BaseAdLoader2 loader, boolean[] preloaded, Context context, AdPlacementRule rule) {
        this.loader = loader;
        this.preloaded = preloaded;
        this.context = context;
    }

    @Override
    public final void onResult(double bidEcpm, int source) {
        loader.toponEcpm = bidEcpm;

        if (!loader.isAdmobFloorEnabled()) {
            return;
        }

        if (loader.hasDuplicateAdmob()) {
            AdLog.d("admob动态底价", "[" + loader.placementId + "] 并行阶段前置非Bid类型Admob平台有两个了，Pass");
            loader.stageLatch.countDown();
        } else {
            ExecutorUtil.execute(new BidCheckTask(this, bidEcpm, source));
        }
    }
}
