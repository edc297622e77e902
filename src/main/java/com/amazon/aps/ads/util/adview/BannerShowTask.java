package com.amazon.aps.ads.util.adview;

import android.view.View;
import android.view.ViewGroup;

import ads4.BannerAdImpl;

/**
 * Compiler-made Runnable of the app (not the ad SDK's); kind picks the body. Kind 6:
 * BannerAdImpl's show posted to the main thread: the Bigo banner's view replaces what the
 * container held.
 */
// GUESS: the tree holds no body for this; only its call site (the show of the app's other banners,
// PangleBannerAd and MetaBannerAd: clear the container, then add the banner's view)
public final class BannerShowTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public BannerShowTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 6) {
            BannerAdImpl impl = (BannerAdImpl) target;
            ViewGroup container = (ViewGroup) arg;
            View adView = impl.bannerAd == null ? null : impl.bannerAd.adView();
            if (adView == null) {
                return;
            }
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
