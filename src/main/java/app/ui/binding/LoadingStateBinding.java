/*
 * Gathers final references to the views of a state panel under a LinearLayout root: two icons, a
 * content layout, a loading layout, a ProgressBar, a message and a retry text, and two dividers.
 * The binding holds no state of its own; which views are shown at a given time is decided by
 * whoever changes their visibility, and getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;


public final class LoadingStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView errorIcon;

    @NonNull
    public final AppCompatImageView emptyIcon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView retryText;

    @NonNull
    public final View bottomDivider;

    /**
     * Ten views are stored by position without run-time checks; errorIcon and emptyIcon,
     * contentLayout and loadingLayout, and the two dividers each share a type, so their order must
     * match the fields or they end up swapped silently.
     */
    public LoadingStateBinding(@NonNull LinearLayout rootView,
                                @NonNull AppCompatImageView errorIconView,
                                @NonNull AppCompatImageView emptyIconView,
                                @NonNull LinearLayout contentRoot,
                                @NonNull LinearLayout loadingRoot,
                                @NonNull ProgressBar progressBar,
                                @NonNull View topDividerView,
                                @NonNull TextView messageView,
                                @NonNull TextView retryView,
                                @NonNull View bottomDividerView) {
        this.root = rootView;
        this.errorIcon = errorIconView;
        this.emptyIcon = emptyIconView;
        this.contentLayout = contentRoot;
        this.loadingLayout = loadingRoot;
        this.progress = progressBar;
        this.topDivider = topDividerView;
        this.messageText = messageView;
        this.retryText = retryView;
        this.bottomDivider = bottomDividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
