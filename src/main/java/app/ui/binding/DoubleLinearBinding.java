/*
 * Groups an outer LinearLayout root with an inner LinearLayout, a top divider, a bottom divider
 * and a FrameLayout. The constructor stores exactly what it is given, in parameter order, and
 * performs no lookup or type check, so the caller is responsible for finding these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DoubleLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final FrameLayout frameLayout;

    public DoubleLinearBinding(@NonNull LinearLayout root, @NonNull LinearLayout innerLayout,
            @NonNull View topDivider, @NonNull View bottomDivider,
            @NonNull FrameLayout frameLayout) {
        this.root = root;
        this.innerLayout = innerLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
