/*
 * Tells ad web views about device lock changes. updateLockState stores the keyguard and screen
 * flags and treats either one as locked. Only when that combined state flips does it send
 * setDeviceLockState with locked or unlocked to every web tracker whose WebView is still
 * referenced.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.content.Context;

import publisher.WebViewHolder;
import session.ViewHolderItem;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

public final class LockStateNotifier {

    @SuppressLint("StaticFieldLeak")
    public static final LockStateNotifier instance;

    static {
        LockStateNotifier notifier = new LockStateNotifier();
        notifier.keyguardLocked = false;
        notifier.screenLocked = false;
        instance = notifier;
    }

    public WeakReference<Context> context;

    public boolean keyguardLocked;

    public boolean screenLocked;

    public final void updateLockState(boolean keyguardLocked, boolean lockScreen) {
        int vi = (lockScreen || keyguardLocked) ? 1 : 0;

        // The old combined state is read before the fields are overwritten. Example: going from
        // keyguard-only to screen-only stays locked, so nothing is sent.
        int locked = (this.screenLocked || this.keyguardLocked) ? 1 : 0;
        this.keyguardLocked = keyguardLocked;
        this.screenLocked = lockScreen;
        if (vi == locked) {
            return;
        }

        int i;

        for (Iterator itr = Collections.unmodifiableCollection(TrackerRegistry.instance.webTrackers).iterator(); itr
                .hasNext();) {
            ViewHolderItem holderItem = (ViewHolderItem) itr.next();
            WebViewHolder webHolder = holderItem.webViewHolder;

            i = (lockScreen || keyguardLocked) ? 1 : 0;

            // Web views that have been garbage collected are skipped.
            if (webHolder.webViewRef.get() != null) {
                String state = i != 0 ? "locked" : "unlocked";
                OmidBridge.instance.callBridge(webHolder.getWebView(), "setDeviceLockState", state);
            }
        }
    }

}
