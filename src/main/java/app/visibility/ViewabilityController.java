/*
 * Starts and stops ViewabilityWalker as app visibility changes. Becoming visible calls
 * ViewabilityWalker.start. Going hidden removes the pending walk runnable and clears the walker's
 * handler. getInstance creates the single instance lazily with a new AvatarPalette store.
 */
package app.visibility;

import android.os.Handler;

import audio.VolumeObserver;
import com.android.billingclient.api.AvatarPalette;
import walker.ViewabilityWalker;

public final class ViewabilityController implements LifecycleTracker.VisibilityListener {
    public static ViewabilityController instance;

    public float level;

    public final AvatarPalette store;

    public VolumeObserver volumeObserver;

    public TrackerRegistry registry;

    {
        level = 0.0F;
    }

    public ViewabilityController(AvatarPalette store) {
        this.store = store;
    }

    public static ViewabilityController getInstance() {
        if (instance == null) {
            AvatarPalette store = new AvatarPalette();
            instance = new ViewabilityController(store);
        }
        return instance;
    }

    @Override
    public final void onVisibilityChanged(boolean vi) {
        if (vi) {
            ViewabilityWalker.start();
        } else {
            // With no handler, there is no scheduled walk to cancel.
            Handler handler = ViewabilityWalker.handler;
            if (handler != null) {
                handler.removeCallbacks(ViewabilityWalker.walkRunnable);
                ViewabilityWalker.handler = null;
            }
        }
    }
}
