package androidx.activity;

import ad.loader.BaseAdLoader2;

/**
 * A task BaseAdLoader2 posts, chosen by kind. Kind 4: a Max rewarded ad was closed, so the loader
 * that loaded it checks its cache again.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((BaseAdLoader2.AdLoadTimeoutTask) target).holder.checkCache(true);
        }
    }
}
