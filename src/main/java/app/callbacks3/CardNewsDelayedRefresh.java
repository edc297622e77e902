/*
 * When the fragment's binding and its list view exist, posts a kind-0 DelayedFragmentAction on
 * that list after 500 ms, which refreshes the fragment and then scrolls to position unless it is
 * -1.
 */
package app.callbacks3;

import android.view.View;

import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;

import app.ui.binding.FeedRefreshBinding;

public final class CardNewsDelayedRefresh implements Runnable {
    public final CardNewsFragment fragment;
    public final long position;

    public CardNewsDelayedRefresh(CardNewsFragment fragment, long position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        CardNewsFragment fragment = this.fragment;
        FeedRefreshBinding feedRefreshBinding = (FeedRefreshBinding) fragment.getBinding();
        // A null binding or a null list ends the run without scheduling anything.
        if (feedRefreshBinding != null) {
            View view = feedRefreshBinding.list;
            if (view == null) {
                return;
            }
            view.postDelayed(new DelayedFragmentAction(fragment, this.position, 0), 500L);
        }
    }
}
