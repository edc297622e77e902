/*
 * Runnable that calls runSerialLoad on a BaseAdLoader2 with the stored context and placement rule,
 * on whatever thread executes it.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.optBean.net.AdPlacementData;

/**
 * 串行请求
 */
public final class SerialLoadTaskV2 implements Runnable {

    public final BaseAdLoader2 loader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public SerialLoadTaskV2(BaseAdLoader2 loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void run() {
        loader.runSerialLoad(context, rule);
    }
}
