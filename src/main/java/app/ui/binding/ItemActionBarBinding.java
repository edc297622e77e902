/*
 * Gathers a linear-layout row and its button, label and icon behind the ViewBinding contract, so
 * code holding the binding reaches each view through a final field. Instances come only from the
 * constructor, which takes views that are already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;


public final class ItemActionBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView label;

    @NonNull
    public final AppCompatImageView icon;

    public ItemActionBarBinding(@NonNull LinearLayout root,
                                   @NonNull MaterialButton button,
                                   @NonNull TextView label,
                                   @NonNull AppCompatImageView icon) {
        this.root = root;
        this.button = button;
        this.label = label;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the row layout passed first to the constructor, not the button.
        return this.root;
    }
}
