/*
 * Exposes a LinearLayout root and its LinearLayoutCompat content through final fields, with
 * getRoot returning the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;


public final class LinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayoutCompat content;

    /**
     * Keeps rootView and content as given, with no lookup or check.
     */
    public LinearBinding(@NonNull LinearLayout rootView,
                         @NonNull LinearLayoutCompat content,
                         @NonNull AppCompatImageView icon) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
