/*
 * Holds typed references to a constraint-layout card with one button, built either by inflating
 * dialog_immersive_reading_tip or by binding an existing view tree. inflate hands its view to
 * bind, which looks up card_view and then btn_ok under the root and throws if either is absent, so
 * a returned binding always holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.R;

public final class ConstraintCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final MaterialButton actionButton;

    public ConstraintCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardView, @NonNull MaterialButton actionButton) {
        this.root = root;
        this.cardView = cardView;
        this.actionButton = actionButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates dialog_immersive_reading_tip, the immersive reading tip's card. */
    @NonNull
    public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a container until the
        // caller adds it somewhere.
        return bind(inflater.inflate(R.layout.dialog_immersive_reading_tip, null, false));
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception below names the view being sought
        // when the chain stopped, e.g. btn_ok when the card exists but the button does not.
        int id = R.id.card_view;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.btn_ok;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                return new ConstraintCardBinding((ConstraintLayout) rootView, cardView, actionButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
