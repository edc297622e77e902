package androidx.emoji2.text;

import ad.loader.BaseAdCache;
import ad.loader.BaseAdLoader2;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptStatus;

/**
 * A task the ad loaders post, chosen by kind. Kind 4: BaseAdCache's load cycle ended without an
 * ad; its listener hears the no-ad waterfall error (r_2 kind 4 is the other outcome). Kind 5:
 * after a Max rewarded ad of BaseAdLoader2 failed to show, its loader checks its cache again.
 */
// GUESS: the tree holds no body for this; only its call sites (kind 4 as r_2 kind 4's empty-cache
// branch, kind 5 as r_2 kind 5)
public final class o_2 implements Runnable {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                BaseAdCache<?, ?> cache = (BaseAdCache<?, ?>) target;
                if (cache.listener != null) {
                    OptAdErrorEnum error = OptAdErrorEnum.ERROR_LOAD_WF_NO_AD;
                    cache.listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                            new OptAdError(error.getCode(), 0, error.getMsg()));
                }
                break;
            }
            case 5:
                ((BaseAdLoader2.AdLoadTimeoutTask) target).holder.checkCache(true);
                break;
            default:
                break;
        }
    }
}
