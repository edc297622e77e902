/*
 * Holds a single LinearLayout, which is also what getRoot returns. Nothing here inflates a layout
 * or looks up children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public LinearContainerBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
