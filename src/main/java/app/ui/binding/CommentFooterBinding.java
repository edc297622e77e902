/*
 * Keeps final references to a ConstraintLayout root and what it holds: a LinearLayout row, three
 * TextViews and two plain View dividers. The constructor sets every field once, and getRoot
 * returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class CommentFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final View bottomDivider;

    /**
     * Views are stored by position with no run-time check; divider and bottomDivider are both
     * typed View, and the three TextViews share a type too, so swapped arguments would go
     * unnoticed.
     */
    public CommentFooterBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull LinearLayout actionRoot,
                                 @NonNull TextView nameView,
                                 @NonNull View dividerView,
                                 @NonNull TextView timeView,
                                 @NonNull TextView bodyView,
                                 @NonNull View dividerView2) {
        this.root = rootView;
        this.actionRow = actionRoot;
        this.nameText = nameView;
        this.divider = dividerView;
        this.timeText = timeView;
        this.bodyText = bodyView;
        this.bottomDivider = dividerView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
