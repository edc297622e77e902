/*
 * Refreshes the card news fragment, then scrolls it to the stored news position.
 */
package app.callbacks3;

import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;

public final class CardNewsRefresh implements Runnable {
    public final CardNewsFragment fragment;
    public final long position;

    public CardNewsRefresh(CardNewsFragment fragment, long position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        CardNewsFragment fragment = this.fragment;
        fragment.refresh();
        long position = this.position;
        // -1 means no target, so only the refresh happens.
        if (position != -1) {
            fragment.scrollToNews(position);
        }
    }
}
