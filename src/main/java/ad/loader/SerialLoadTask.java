/*
 * Runnable that calls runSerialPhase on a BaseAdCache with the stored context and placement rule,
 * on whatever thread executes it.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/**
 * 串行请求
 */
public final class SerialLoadTask implements Runnable{

    public final BaseAdCache loader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public SerialLoadTask(BaseAdCache loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        loader.runSerialPhase(context, rule);
    }
}
