/*
 * Holds a constraint-layout root with a MaterialCardView, an inner ConstraintLayout, a
 * MaterialButton, a MotionLayout and a TextView. It has no inflate or bind, so the caller passes
 * in each view, and the binding only stores them and returns root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class MotionCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Each argument is stored as given; nothing checks that the views belong to the root's tree,
     * so the caller must take them from it.
     */
    public MotionCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardView,
                             @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton actionButton,
                             @NonNull MotionLayout motionLayout, @NonNull TextView titleText) {
        this.root = root;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.motionLayout = motionLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
