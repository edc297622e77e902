/*
 * Runnable that calls runParallelLoad on a BaseAdLoader2 with the stored context and placement
 * rule, on whatever thread executes it.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/**
 * 并行请求
 */
public final class ParallelLoadTaskV2 implements Runnable {

    public final BaseAdLoader2 loader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public ParallelLoadTaskV2(BaseAdLoader2 loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        loader.runParallelLoad(context, rule);
    }
}
