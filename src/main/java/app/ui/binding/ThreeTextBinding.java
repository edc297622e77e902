/*
 * Groups a LinearLayout root with three text views, textOne to textThree. The constructor stores
 * them in parameter order with no lookup or check, so the caller must pass views already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ThreeTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    public ThreeTextBinding(@NonNull LinearLayout root, @NonNull TextView textOne,
            @NonNull TextView textTwo, @NonNull TextView textThree) {
        this.root = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
