package events;

import ad.loader.BaseAdLoader2;

import com.jalvator.ads.optAdApi.bean.OptAdInfo;

/**
 * A loader event posted to the main thread. Kind 9: the first ad of a load cycle has loaded; the
 * loader's listener hears it (as AdCacheLoader tells its listener directly).
 */
public final class LoadEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public LoadEventRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 9) {
            BaseAdLoader2<?, ?> loader = (BaseAdLoader2<?, ?>) target;
            if (loader.loadListener != null) {
                loader.loadListener.onAdLoadFirst((OptAdInfo) data);
            }
        }
    }
}
