package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import d5.a_2;

/**
 * Wraps only a root LinearLayout and holds no child views.
 */
public final class SimpleLinearBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    public SimpleLinearBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
