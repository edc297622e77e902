/*
 * Wraps the inflated dialog_news_tags layout. inflate builds the view tree, attaches it if asked,
 * and passes the root to bind; bind finds the close card and the tag list by id and builds the
 * binding, throwing if either is absent. The constructor stores each child under two field names,
 * so cardView and actionClose hold one object, as do recyclerView and tags.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.R;

public final class CardListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final RecyclerView recyclerView;

    /** The card and the list under the names of NewsTagsDialogFragment (layout dialog_news_tags). */
    @NonNull
    public final MaterialCardView actionClose;

    @NonNull
    public final RecyclerView tags;

    /**
     * Field assignment copies references, not views, so each alias points at the same view and a
     * change through one name shows through the other.
     */
    public CardListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.actionClose = cardView;
        this.tags = recyclerView;
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater uses parent only for layout params;
        // attaching happens explicitly below, and attachToParent true with a null parent throws on
        // addView.
        View root = inflater.inflate(R.layout.dialog_news_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        // Ids are checked in order, action_close then tags, and id is reassigned before each
        // lookup, so the message after the block names the first view that was not found.
        int id = R.id.action_close;
        MaterialCardView actionClose = ViewBindings.findChildViewById(rootView, id);
        if (actionClose != null) {
            id = R.id.tags;
            RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // type throws ClassCastException here.
                return new CardListBinding((ConstraintLayout) rootView, actionClose, tags);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
