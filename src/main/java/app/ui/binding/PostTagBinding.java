/*
 * Inflates the post tag row and collects its card, close icon and two tag texts into one object.
 * The two-argument inflate does the work: it inflates without attaching, looks up four children in
 * order and throws with the first missing id. The three-argument overload calls it and then
 * optionally adds the root to parent. The root LinearLayout doubles as contentLayout, and the
 * close icon fills both iconClose and ivClose.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class PostTagBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView iconClose;

    /** The same close icon as iconClose, under its id's name (iv_close). */
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView tagText;

    @NonNull
    public final AppCompatTextView tagTipText;

    /**
     * iconClose is written to both iconClose and ivClose, so the two fields always refer to the
     * same view.
     */
    public PostTagBinding(@NonNull LinearLayout root, @NonNull CardView cardView,
            @NonNull AppCompatImageView iconClose, @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView tagText, @NonNull AppCompatTextView tagTipText) {
        this.root = root;
        this.cardView = cardView;
        this.iconClose = iconClose;
        this.ivClose = iconClose;
        this.contentLayout = contentLayout;
        this.tagText = tagText;
        this.tagTipText = tagTipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Inflates as inflate(inflater, parent), adding the row to parent when attachToParent is set. */
    @NonNull
    public static PostTagBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The children are found before anything is attached, so a missing child throws before
        // parent is changed.
        PostTagBinding binding = inflate(inflater, parent);
        // attachToParent set to true requires a non-null parent.
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

    @NonNull
    public static PostTagBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // attachToRoot is false, so parent, when given, only supplies layout params for the root.
        View view = inflater.inflate(LayoutRes.item_post_tag, parent, false);
        int id;
        // A missing child leaves its id for the error.
        missingId: {
            id = ResourceIds.card_view;
            CardView cardViewV = ViewBindings.findChildViewById(view, id);
            if (cardViewV == null) {
                break missingId;
            }

            id = ResourceIds.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(view, id);
            if (ivClose == null) {
                break missingId;
            }

            // contentLayout is the root itself, cast once more. The cast throws ClassCastException
            // if the layout's root is not a LinearLayout, and this happens after card_view and
            // iv_close are found but before tv_tag is searched.
            LinearLayout contentLayout = (LinearLayout)view;
            id = ResourceIds.tv_tag;
            AppCompatTextView tvTag = ViewBindings.findChildViewById(view, id);
            if (tvTag == null) {
                break missingId;
            }

            id = ResourceIds.tv_tag_tip;
            AppCompatTextView tvTagTip = ViewBindings.findChildViewById(view, id);
            if (tvTagTip == null) {
                break missingId;
            }

            return new PostTagBinding((LinearLayout)view, cardViewV, ivClose, contentLayout, tvTag,
                    tvTagTip);
        }
        // id names the lookup that broke out, so a row without tv_tag_tip reports id/tv_tag_tip
        // after the other three were found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
