package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayout root, an icon, a SwitchCompat toggle and two AppCompatTextView
 * labels. titleText and descriptionText share a type, so only the constructor's argument order
 * keeps them apart.
 */
public final class SettingsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    public SettingsItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
            @NonNull SwitchCompat toggle, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView descriptionText) {
        this.rootView = rootView;
        this.icon = icon;
        this.toggle = toggle;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
