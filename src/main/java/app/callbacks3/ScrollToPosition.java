package app.callbacks3;

import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;

import app.ui.binding.FeedRefreshBinding;

public final class ScrollToPosition implements Runnable {
    public final CardNewsFragment fragment;
    public final int position;

    public ScrollToPosition(CardNewsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Unlike the long positions elsewhere, this one is an int.
     */
    @Override
    public final void run() {
        CardNewsFragment fragment = this.fragment;
        int position = this.position;
        FeedRefreshBinding feedRefreshBinding = (FeedRefreshBinding) fragment.binding;
        // When the binding or list is null, the run does nothing. A run posted after either is
        // gone exits quietly.
        if (feedRefreshBinding != null && feedRefreshBinding.list != null) {
            feedRefreshBinding.list.l0(position);
        }
    }
}
