package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class CardTextBinding3 implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * Only the CardView root is kept; the image view and both text view arguments have no field.
     */
    public CardTextBinding3(@NonNull CardView cardView, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = cardView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
