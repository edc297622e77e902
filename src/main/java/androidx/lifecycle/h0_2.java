package androidx.lifecycle;

import ad.loader.AdLoadCallback;

/**
 * A task BaseAdCache's load callback posts, chosen by kind. Kind 8: a TradPlus ad was shown, so
 * the loader checks its cache again.
 */
public final class h0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((AdLoadCallback) target).loader.checkCache(true);
        }
    }
}
