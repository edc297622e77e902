/*
 * Reacts to app visibility changes. On each background-to-foreground transition it records the
 * time and, when enabled, gives a copy of that time to the WebViewHolder of every registered view
 * tracker. The static initialiser builds the single instance with its own LifecycleTracker and
 * clock object.
 */
package app.visibility;

import publisher.WebViewHolder;
import session.ViewHolderItem;
import app.ads.support.FacebookProfileCallback;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class ForegroundMonitor implements LifecycleTracker.VisibilityListener {

    public static final ForegroundMonitor instance;

    public FacebookProfileCallback clock;

    public Date lastForegroundDate;

    public boolean enabled;

    public LifecycleTracker lifecycle;

    public boolean foreground;

    static {
        LifecycleTracker tracker = new LifecycleTracker();
        ForegroundMonitor monitor = new ForegroundMonitor();
        monitor.clock = new FacebookProfileCallback();
        monitor.lifecycle = tracker;
        instance = monitor;
    }

    @Override
    public final void onVisibilityChanged(boolean vi) {
        // Only a change from false to true counts; a repeated true or a move to the background
        // just updates foreground.
        if (!foreground && vi) {
            Date currentDate = new Date();
            Date lastDate = lastForegroundDate;
            // The stored date only moves forward, so if the clock is set back, the earlier value
            // stays.
            if (lastDate == null || currentDate.after(lastDate)) {
                lastForegroundDate = currentDate;
                if (enabled) {
                    for (Iterator<ViewHolderItem> itr = Collections.unmodifiableCollection(
                            TrackerRegistry.instance.viewTrackers).iterator(); itr.hasNext();) {
                        ViewHolderItem holderItem = itr.next();
                        WebViewHolder holder = holderItem.webViewHolder;
                        Date date = lastForegroundDate;
                        // Each holder gets its own clone, so no holder can change the shared date.
                        holder.setLastActivity(date != null ? (Date) date.clone() : null);
                    }
                }
            }
        }
        foreground = vi;
    }
}
