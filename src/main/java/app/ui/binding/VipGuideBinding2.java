/*
 * Holds a guide item's views: an outer and an inner LinearLayout, a FrameLayout, a divider and an
 * overlay typed as plain View, and the app's VipGuideView. All of them are supplied to the
 * constructor with no lookup, and getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.VipGuideView;


public final class VipGuideBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final View divider;

    @NonNull
    public final VipGuideView guide;

    @NonNull
    public final View overlay;

    /**
     * divider and overlay are both plain View, and root and content are both LinearLayout, so
     * swapping either pair at a call site still compiles.
     */
    public VipGuideBinding2(@NonNull LinearLayout root, @NonNull LinearLayout content,
                            @NonNull FrameLayout frame, @NonNull View divider,
                            @NonNull VipGuideView guide, @NonNull View overlay) {
        this.root = root;
        this.content = content;
        this.frame = frame;
        this.divider = divider;
        this.guide = guide;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
