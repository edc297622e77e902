/*
 * Specialises LifecycleTracker for web ad sessions. Each visibility change sends setState, with
 * foregrounded or backgrounded and the session's adSessionId, to every web tracker whose WebView
 * is still referenced. hasFocusedView keeps the app visible after a stop while any tracked view
 * still has window focus.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.view.View;

import publisher.WebViewHolder;
import session.ViewHolderItem;

import java.util.Collections;
import java.util.Iterator;

public final class WebViewVisibility extends LifecycleTracker {

    @SuppressLint("StaticFieldLeak")
    public static final WebViewVisibility instance;

    static {
        instance = new WebViewVisibility();
    }

    @Override
    public final void onVisibilityChanged(boolean vi) {
        for (Iterator<ViewHolderItem> iterator = Collections.unmodifiableCollection(
                TrackerRegistry.instance.webTrackers).iterator(); iterator.hasNext();) {
            ViewHolderItem holderItem = iterator.next();
            WebViewHolder e = holderItem.webViewHolder;

            // Web views that have been collected are skipped rather than called.
            if (e.webViewRef.get() != null) {
                String param = vi ? "foregrounded" : "backgrounded";
                OmidBridge.instance.callBridge(e.getWebView(), "setState", param, e.adSessionId);
            }
        }
    }

    @Override
    public final boolean hasFocusedView() {

        for (Iterator<ViewHolderItem> iterator = Collections.unmodifiableCollection(
                TrackerRegistry.instance.viewTrackers).iterator(); iterator.hasNext();) {
            ViewHolderItem holderItem = iterator.next();
            View view = holderItem.viewRef.get();
            // One focused live view is enough; cleared references are passed over.
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
