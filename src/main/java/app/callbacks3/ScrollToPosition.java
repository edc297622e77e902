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
        FeedRefreshBinding feedRefreshBinding = (FeedRefreshBinding) fragment.getBinding();
        // When the binding or list is null, the run does nothing. A run posted after either is
        // gone exits quietly.
        if (feedRefreshBinding != null && feedRefreshBinding.list != null) {
            // l0 is RecyclerView's scrambled smoothScrollToPosition (GUESS: the name after k0,
            // smoothScrollBy, and i0, scrollToPosition, as news/detail/LibraryNames maps them).
            feedRefreshBinding.list.smoothScrollToPosition(position);
        }
    }
}
