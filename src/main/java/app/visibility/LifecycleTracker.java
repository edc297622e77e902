/*
 * Tracks whether the app is visible from activity start and stop callbacks. A start marks it
 * visible. A stop keeps it visible only if the process importance is 100 or hasFocusedView returns
 * true. On a real change, and only while registered is true, it calls its own onVisibilityChanged
 * hook first and then the listener. Subclasses override the two hooks.
 */
package app.visibility;

import app.bridge.MapValueHelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public boolean registered;

    public boolean visible;

    public LifecycleTracker.VisibilityListener listener;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Starting another activity while already visible changes nothing and notifies no one.
        if (visible) {
            return;
        }
        visible = true;
        // While unregistered, visible is still updated but no one is told, and that change is not
        // reported later.
        if (registered) {
            onVisibilityChanged(true);
            VisibilityListener listener = this.listener;
            if (listener != null) {
                listener.onVisibilityChanged(true);
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        boolean vi = MapValueHelper.getProcessInfo().importance == 100 || hasFocusedView();
        // Example: stopping one activity while a tracked view still has window focus keeps visible
        // true, so nothing is reported.
        if (visible == vi) {
            return;
        }
        visible = vi;
        if (registered) {
            onVisibilityChanged(vi);
            VisibilityListener listener = this.listener;
            if (listener != null) {
                listener.onVisibilityChanged(vi);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    /**
     * Subclass hook, called before the listener; it does nothing here.
     */
    public void onVisibilityChanged(boolean vi) {
    }

    /**
     * Default: no view counts as focused, so only process importance can keep the app visible
     * after a stop.
     */
    public boolean hasFocusedView() {
        return false;
    }
}
