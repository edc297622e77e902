/*
 * Holds a row whose root is a LinearLayout and exposes its action button. Instances come only from
 * the public constructor, which the caller fills with views it has already found; getRoot returns
 * the row as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton actionButton;

    public ButtonRowBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView arrowIcon,
            @NonNull MaterialButton actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
