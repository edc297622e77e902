/*
 * Holds the CardView root of a card item along with its image, title and subtitle views, and
 * getRoot returns that CardView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {

    @NonNull
    public final CardView root;

    /**
     * 图标
     */
    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * The arguments come in the order image, title, subtitle, which is not the order the fields
     * are declared; keep to it, because two arguments share a type and would swap silently.
     */
    public CardItemBinding(@NonNull CardView root, @NonNull AppCompatImageView image,
                           @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
