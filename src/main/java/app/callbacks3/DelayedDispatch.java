package app.callbacks3;

import android.view.View;

import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;

import app.ui.binding.FeedRefreshBinding;

/**
 * Kind 0 is CardNewsFragment's commit callback. Left out of the merged class: the default branch,
 * a media3 audio sink lambda (library code no app code builds, over types that exist nowhere here);
 * any other kind now does nothing.
 */
public final class DelayedDispatch implements Runnable {
    public final int kind;
    public final Object target;
    public final long position;

    public DelayedDispatch(Object target, long position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        // Arguments are read once so both branches use the values fixed at construction.
        long position = this.position;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CardNewsFragment fragment = (CardNewsFragment) target;
                FeedRefreshBinding feedRefreshBinding = (FeedRefreshBinding) fragment.getBinding();
                // When the binding or its list is null, nothing is posted.
                if (feedRefreshBinding != null) {
                    View view = feedRefreshBinding.list;
                    if (view == null) {
                        return;
                    }
                    // After 500 ms, CardNewsRefresh refreshes and scrolls only if position is not
                    // -1.
                    view.postDelayed(new CardNewsRefresh(fragment, position), 500L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
