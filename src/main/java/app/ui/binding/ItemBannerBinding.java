/*
 * Gives typed access to a banner item's root row and its image through the ViewBinding contract.
 * Callers build it with views they have already located.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;


public final class ItemBannerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView image;

    public ItemBannerBinding(@NonNull LinearLayout root,
                                @NonNull AppCompatImageView icon,
                                @NonNull CardView card,
                                @NonNull AppCompatImageView image,
                                @NonNull TextView text) {
        this.root = root;
        // The field is filled from the fourth argument, image, not from icon, which has the same
        // type. Swapping those two at a call site would still compile.
        this.image = image;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
