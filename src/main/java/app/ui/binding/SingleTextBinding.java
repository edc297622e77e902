/*
 * Exposes only the root LinearLayout of a single-title layout, through rootView and getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;


public final class SingleTextBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Keeps rootView as given; nothing is looked up or checked.
     */
    public SingleTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatTextView title
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
