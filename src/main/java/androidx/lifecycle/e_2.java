package androidx.lifecycle;

import ad.loader.BaseAdCache;

import com.jalvator.ads.optAdApi.bean.OptAdInfo;

/**
 * A task BaseAdCache posts, chosen by kind. Kind 7: the first ad of a check has loaded; the
 * loader's listener hears it (as AdCacheLoader tells its listener directly).
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public e_2(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 7) {
            BaseAdCache<?, ?> cache = (BaseAdCache<?, ?>) target;
            if (cache.listener != null) {
                cache.listener.onAdLoadFirst((OptAdInfo) data);
            }
        }
    }
}
