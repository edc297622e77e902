/*
 * Holds direct references to the views of a FrameLayout-rooted item so callers can reach them
 * without lookups. The constructor only stores what it is given, and getRoot hands back the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a FrameLayout.
 */
public final class CompactItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final TextView tvText;

    /**
     * Performs no null or type checks, so callers must pass views taken from the same inflated
     * tree.
     */
    public CompactItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
