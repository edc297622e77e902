package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Follows the app's activities once registered as the Application's lifecycle callbacks: the
 * stack of created activities (the top is the newest one not yet destroyed) and whether no
 * activity is started (the app is in the background). The ad code reads the top activity to find
 * and finish an ad network's full-screen activity.
 */
public final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final TopActivityTracker INSTANCE = new TopActivityTracker();

    public static final class Holder {
        public static final TopActivityTracker INSTANCE = TopActivityTracker.INSTANCE;

        private Holder() {}
    }

    public final Stack<Activity> activityStack = new Stack<>();
    public volatile boolean inBackground = true;
    private int startedCount;

    private TopActivityTracker() {}

    /** The newest activity not yet destroyed, or null when there is none. */
    public Activity getTopActivity() {
        synchronized (activityStack) {
            return activityStack.isEmpty() ? null : activityStack.peek();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activityStack) {
            activityStack.remove(activity);
            activityStack.push(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        inBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) startedCount--;
        inBackground = startedCount == 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
    }
}
