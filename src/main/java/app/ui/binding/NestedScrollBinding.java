package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a NestedScrollView root that wraps frameContainer. It has no inflate or bind method,
 * so callers build it from views they have already found.
 */
public final class NestedScrollBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final FrameLayout frameContainer;

    public NestedScrollBinding(@NonNull NestedScrollView root,
            @NonNull FrameLayout frameContainer, @NonNull LinearLayout scrollContent) {
        this.root = root;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
