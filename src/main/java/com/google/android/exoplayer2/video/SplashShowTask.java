package com.google.android.exoplayer2.video;

import android.app.Activity;

import ads.topon.SplashAdController;

/**
 * Compiler-made Runnable of the app (not the player's); kind picks the body. Kind 6:
 * SplashAdController's show into the container it has just added to the activity's content: the
 * TopOn splash ad shows there (as EventRunnable's splash kind does for a named container).
 */
public final class SplashShowTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public SplashShowTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 6) {
            SplashAdController controller = (SplashAdController) target;
            controller.splashAd.show((Activity) arg, controller.splashContainer);
        }
    }
}
