/*
 * Holds a constraint-layout item with a TickerView and an image, both supplied to the constructor.
 * The binding only keeps the references and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.robinhood.ticker.TickerView;


public final class TickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TickerView ticker;

    @NonNull
    public final ShapeableImageView image;

    public TickerBinding(@NonNull ConstraintLayout root, @NonNull TickerView ticker,
                            @NonNull ShapeableImageView image) {
        this.root = root;
        this.ticker = ticker;
        this.image = image;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
