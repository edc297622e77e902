/*
 * Forwards every scroll change reported by a ViewTreeObserver to the holder it was built with,
 * whose handleScrollChanged does the work.
 */
package app.holder.detail;

import android.view.ViewTreeObserver;

public final class ScrollForwarder implements ViewTreeObserver.OnScrollChangedListener {
    public final NewsDetailWebViewHolder owner;

    public ScrollForwarder(NewsDetailWebViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onScrollChanged() {
        this.owner.handleScrollChanged();
    }
}
