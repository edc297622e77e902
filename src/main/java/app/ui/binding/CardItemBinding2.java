package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a CardView.
 */
public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;

    /**
     * Only the frame layout and the first two text views are kept as fields; the image view and
     * the third text view argument are not held.
     */
    public CardItemBinding2(@NonNull CardView cardView, @NonNull AppCompatImageView appCompatImageView, @NonNull FrameLayout frameLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = cardView;
        this.frameLayout = frameLayout;
        this.firstTextView = appCompatTextView;
        this.secondTextView = appCompatTextView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
