/*
 * Binds the activity_product layout, keeping only its root and the one material card found under
 * id card. inflate builds the layout detached, adds it to the parent itself when asked, and passes
 * the root to bind. bind finds the card or throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import com.telrenia.android.localnews.R;


public final class MaterialCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCardView card;

    public MaterialCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card) {
        this.root = root;
        this.card = card;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** Over layout activity_product (ProductionActivity: the close card and the product container). */
    @NonNull
    public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false stops LayoutInflater from attaching, so the addView below is the only attach. A
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialCardBinding bind(@NonNull View rootView) {
        int id = R.id.card;
        MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new MaterialCardBinding((ConstraintLayout) rootView, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
