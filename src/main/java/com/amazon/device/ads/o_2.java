package com.amazon.device.ads;

import ad.loader.BaseAdCache;

import com.jalvator.ads.admanager.log.AdLog;

/**
 * A task BaseAdCache schedules, chosen by kind. Kind 7: ten seconds after stopWork, the
 * waterfall's check is ended (as c_2 kind 8 does for BaseAdLoader2).
 */
public final class o_2 implements Runnable {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            BaseAdCache<?, ?> cache = (BaseAdCache<?, ?>) target;
            cache.checking.set(false);
            cache.stopped.set(true);
            AdLog.d("algorithm", "[" + cache.placementId + "] stopWork10s后结束瀑布流");
        }
    }
}
