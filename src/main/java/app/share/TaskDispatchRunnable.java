package app.share;


import com.telrenia.android.localnews.ui.share.ShareAppActivity;

import kotlin.jvm.functions.Function1;


/**
 * Runs one deferred action by kind. first and second must have the types that kind casts them to.
 * Left out of the merged class: kinds 1 to 5 and the default (library code: Amazon APS's async
 * util, Amazon DTB's MRAID controller, ExoPlayer's audio renderer events and audio sink, Firebase
 * Messaging, Firebase Remote Config's update channel) and kind 6 (an analytics report store's
 * flush); nothing in the tree builds those numbers (ShareAppActivity builds 0), and most of their
 * types exist nowhere here.
 */
public final class TaskDispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                int shareIndex = ShareAppActivity.DEFAULT_INDEX;
                ShareAppActivity activity = (ShareAppActivity) first;
                Function1 onLoadEnd = (Function1) second;
                activity.runWhenUriReady(onLoadEnd);
                // pendingUriAction is cleared only after runWhenUriReady returns. If it throws, it stays set.
                activity.setPendingUriAction(null);
                break;
        }
    }
}
