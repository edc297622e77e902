/*
 * Runnable that calls runParallelPhase on a BaseAdCache with the stored context and placement
 * rule, on whatever thread executes it.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/**
 * 并行请求
 */
public final class ParallelLoadTask implements Runnable{

    public final BaseAdCache loader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public ParallelLoadTask(BaseAdCache loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        loader.runParallelPhase(context, rule);
    }
}
