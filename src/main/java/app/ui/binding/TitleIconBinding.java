/*
 * Holds a ConstraintLayout row with a title text, a subtitle text and an icon, and getRoot returns
 * that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TitleIconBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments come as titleText, subtitleText, icon. Both texts are TextView, so their order
     * matters and the compiler does not check it.
     */
    public TitleIconBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
                            @NonNull TextView subtitleText, @NonNull AppCompatImageView icon) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
