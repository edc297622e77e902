/*
 * Wraps a single LinearLayout as a ViewBinding so code expecting a binding can hold it; getRoot
 * returns that layout unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public LinearRootBinding2(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
