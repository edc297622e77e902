/*
 * Inflates the election discussion list item and captures its child views in final fields, or
 * fails at once if the layout lacks one. inflate builds the tree detached, then looks up each
 * required id in turn inside a labelled block. Any null lookup breaks out with id still set to
 * that id, and the code after the block turns it into a resource name for the exception. The
 * constructor runs only when every lookup succeeds, so a binding never holds a null view, and two
 * getters expose the faction card and location icon under their ids' names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.widget.ExpandableTextView;
import com.telrenia.android.localnews.widget.NewListItemTopView;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class ItemElectionDiscussBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final ExpandableTextView content;

    @NonNull
    public final TextView dot;

    @NonNull
    public final MaterialCardView factionCard;

    @NonNull
    public final TextView factionName;

    @NonNull
    public final InteractionHotCommentView hotCommentView;

    @NonNull
    public final AppCompatImageView locationIcon;

    @NonNull
    public final TextView time;

    @NonNull
    public final NewListItemTopView topView;

    public ItemElectionDiscussBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cityName, @NonNull ExpandableTextView content,
            @NonNull TextView dot, @NonNull MaterialCardView factionCard,
            @NonNull TextView factionName, @NonNull InteractionHotCommentView hotCommentView,
            @NonNull AppCompatImageView locationIcon, @NonNull TextView time,
            @NonNull NewListItemTopView topView) {
        this.rootView = rootView;
        this.cityName = cityName;
        this.content = content;
        this.dot = dot;
        this.factionCard = factionCard;
        this.factionName = factionName;
        this.hotCommentView = hotCommentView;
        this.locationIcon = locationIcon;
        this.time = time;
        this.topView = topView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemElectionDiscussBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout parameters for the new root, and
        // the call returns that root, which the caller attaches later; a null parent is passed
        // through and leaves the root without parent-derived layout parameters.
        View root = inflater.inflate(LayoutRes.item_election_discuss, parent, false);
        // Declared outside the block so that, after a break, it still holds the id whose lookup
        // came back null.
        int id;
        // Every break lands after the return below, at the throw; the return is reached only when
        // all lookups in this block found their view.
        missingId: {
            // Lookups run in a fixed order, so when several views are missing the message names
            // the first one in this sequence.
            id = ResourceIds.city_name;
            TextView cityName = ViewBindings.findChildViewById(root, id);
            if (cityName == null) {
                break missingId;
            }

            // The root is cast after the first lookup, so a missing city_name is reported before a
            // root of the wrong type, which would raise ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            id = ResourceIds.content;
            ExpandableTextView content = ViewBindings.findChildViewById(root, id);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.dot;
            TextView dot = ViewBindings.findChildViewById(root, id);
            if (dot == null) {
                break missingId;
            }

            id = ResourceIds.faction;
            MaterialCardView factionCard = ViewBindings.findChildViewById(root, id);
            if (factionCard == null) {
                break missingId;
            }

            id = ResourceIds.faction_name;
            TextView factionName = ViewBindings.findChildViewById(root, id);
            if (factionName == null) {
                break missingId;
            }

            id = ResourceIds.hot_comment_view;
            InteractionHotCommentView hotCommentView = ViewBindings.findChildViewById(root, id);
            if (hotCommentView == null) {
                break missingId;
            }

            id = ResourceIds.ic_location;
            AppCompatImageView locationIcon = ViewBindings.findChildViewById(root, id);
            if (locationIcon == null) {
                break missingId;
            }

            id = ResourceIds.layout_location;
            ConstraintLayout location = ViewBindings.findChildViewById(root, id);
            if (location == null) {
                break missingId;
            }

            id = ResourceIds.time;
            TextView time = ViewBindings.findChildViewById(root, id);
            if (time == null) {
                break missingId;
            }

            id = ResourceIds.top_view;
            NewListItemTopView topView = ViewBindings.findChildViewById(root, id);
            if (topView == null) {
                break missingId;
            }

            return new ItemElectionDiscussBinding(rootLayout, cityName, content, dot, factionCard, factionName, hotCommentView, locationIcon, time, topView);
        }
        // getResourceName renders the int id in package:type/entry form, so a missing time view
        // gives a message ending in id/time rather than a bare number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The faction card under its id's name (faction), as ElectionPostViewHolder reads it. */
    @NonNull
    public MaterialCardView getFaction() {
        return factionCard;
    }

    /** The location icon under its id's name (ic_location), as ElectionPostViewHolder reads it. */
    @NonNull
    public AppCompatImageView getIcLocation() {
        return locationIcon;
    }
}
