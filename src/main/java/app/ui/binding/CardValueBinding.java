/*
 * Wraps a CardView that shows an icon and a value text. bind looks up both children under the
 * given root by id and throws if one is missing; the constructor just stores the three references.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.ResourceIds;

public final class CardValueBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final AppCompatImageView iconCard;

    @NonNull
    public final AppCompatTextView valueText;

    public CardValueBinding(@NonNull CardView root, @NonNull AppCompatImageView iconCard,
            @NonNull AppCompatTextView valueText) {
        this.root = root;
        this.iconCard = iconCard;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The root must be the CardView itself, and the final cast throws ClassCastException
     * otherwise, but only after both children have been found.
     */
    @NonNull
    public static CardValueBinding bind(@NonNull View rootView) {
        int id;
        // A missing child leaves its id for the error.
        missingId: {
            id = ResourceIds.iv_card;
            AppCompatImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = ResourceIds.tv_value;
            AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new CardValueBinding((CardView)rootView, ivCard, tvValue);
        }
        // getResourceName turns the int id into the form package:id/entry, so a root with iv_card
        // but no tv_value yields "Missing required view with ID: <package>:id/tv_value".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
