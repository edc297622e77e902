/*
 * Wraps the views of one earthquake list card so callers reach them as typed fields instead of
 * repeated id lookups. bind walks the card's children by id, checks that each one is present, and
 * hands the views it keeps to the constructor. getRoot then returns the MaterialCardView that bind
 * started from. The fields are final and fixed at construction, so a binding always points at the
 * same view tree. Several ids are checked during bind without being stored, so the card layout
 * must still contain them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.ResourceIds;

import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.widget.EarthquakeIntensityView;

public final class EarthquakeItemBinding
        implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the view it was given, cast to MaterialCardView.
     */
    @androidx.annotation.NonNull
    public final MaterialCardView rootView;

    @androidx.annotation.NonNull
    public final ConstraintLayout container;

    /** The same view (cl_new, the "new" badge) under the name the earthquake holders read. */
    @androidx.annotation.NonNull
    public final ConstraintLayout clNew;

    @androidx.annotation.NonNull
    public final EarthquakeIntensityView levelView;

    @androidx.annotation.NonNull
    public final LinearLayout llContent;

    @androidx.annotation.NonNull
    public final AppCompatTextView tvLocation;

    @androidx.annotation.NonNull
    public final AppCompatTextView tvTime;

    /**
     * Stores the views as given, with no lookups or null checks. The one ConstraintLayout argument
     * fills both container and clNew, so a change made through either field shows in the other.
     */
    public EarthquakeItemBinding(@androidx.annotation.NonNull MaterialCardView rootView, @androidx.annotation.NonNull ConstraintLayout container,
                                  @androidx.annotation.NonNull EarthquakeIntensityView levelView, @androidx.annotation.NonNull LinearLayout llContent,
                                  @androidx.annotation.NonNull AppCompatTextView tvLocation, @androidx.annotation.NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.container = container;
        this.clNew = container;
        this.levelView = levelView;
        this.llContent = llContent;
        this.tvLocation = tvLocation;
        this.tvTime = tvTime;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static EarthquakeItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Always holds the id of the latest lookup, so after a break it names exactly the view
        // that was missing.
        int id;
        // Every lookup below breaks out of this labelled block when it gets null. Only a run in
        // which every lookup succeeds reaches the return; any other run falls through to the
        // exception after the block.
        missingId:
        {
            id = ResourceIds.cl_new;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // iv_fire and iv_right are only checked for presence. If either is absent, bind fails
            // exactly as it would for a stored view.
            id = ResourceIds.iv_fire;
            AppCompatImageView ivFire = ViewBindings.findChildViewById(rootView, id);
            if (ivFire == null) {
                break missingId;
            }

            id = ResourceIds.iv_right;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = ResourceIds.level_view;
            EarthquakeIntensityView levelView = ViewBindings.findChildViewById(rootView, id);
            if (levelView == null) {
                break missingId;
            }

            id = ResourceIds.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = ResourceIds.tv_location;
            AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = ResourceIds.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // tv_tip_1 and tv_top1 are also presence checks, and they come last. A card that has
            // every stored view but lacks one of these still makes bind throw.
            id = ResourceIds.tv_tip_1;
            AppCompatTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            id = ResourceIds.tv_top1;
            AppCompatTextView tvTop1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTop1 == null) {
                break missingId;
            }

            // The cast assumes the root is a MaterialCardView. Any other root type throws
            // ClassCastException here, and only after all nine lookups have succeeded.
            return new EarthquakeItemBinding((MaterialCardView) rootView, container, levelView,
                    llContent, tvLocation, tvTime);
        }
        // getResourceName turns the int id into its full resource name. For an absent tv_time, the
        // message ends with that id's name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
