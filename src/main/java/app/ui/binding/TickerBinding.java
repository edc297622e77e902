package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.robinhood.ticker.TickerView;

import d5.a_2;

/**
 * Holds a ticker view and a ShapeableImageView on a ConstraintLayout root. All three references
 * are fixed at construction, and getRoot returns root.
 */
public final class TickerBinding implements a_2 {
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
