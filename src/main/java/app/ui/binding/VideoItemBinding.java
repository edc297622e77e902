/*
 * Inflates the video item layout and binds its check icon, cover image, title and view count text,
 * while also requiring a play icon to exist. The two-argument inflate runs the lookups one by one
 * and builds the binding. The three-argument form calls it and then adds the root to a parent on
 * request. Any missing child goes through fail, which throws with that child's resource name, and
 * ivCheck is the same view as checkIcon.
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

import app.resource.LayoutRes;
import resource.ResourceIds;



public final class VideoItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView viewCountText;

    /** checkIcon under the name NewsVideoListFragment reads. */
    @NonNull
    public final AppCompatImageView ivCheck;

    public VideoItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatImageView checkIcon,
                            @NonNull AppCompatImageView coverImage,
                            @NonNull TextView titleText,
                            @NonNull TextView viewCountText) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.viewCountText = viewCountText;
        // ivCheck and checkIcon refer to one object, so a change made through either reaches the
        // same view.
        this.ivCheck = checkIcon;
    }

    /** The generated form NewsVideoListFragment calls; the root is added to parent when asked. */
    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // All lookups finish before the root is added to parent, so a missing child throws and
        // leaves parent unchanged; a null parent works only with attachToParent false.
        VideoItemBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.rootView);
        }
        return binding;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // With attach set to false, root is the inflated item itself; parent only supplies layout
        // params and may be null.
        View root = inflater.inflate(LayoutRes.item_video, parent, false);

        // id is reused for each lookup so that on failure it holds the id passed to fail; for
        // example, with tv_view absent the first four lookups succeed and the message names
        // tv_view.
        int id = ResourceIds.iv_check;
        AppCompatImageView checkIcon = ViewBindings.findChildViewById(root, id);
        if (checkIcon == null) {
            // fail never returns normally; the return only gives the compiler the VideoItemBinding
            // value it needs here.
            return fail(root, id);
        }

        id = ResourceIds.iv_cover;
        AppCompatImageView coverImage = ViewBindings.findChildViewById(root, id);
        if (coverImage == null) {
            return fail(root, id);
        }

        // iv_play must exist but no reference is kept
        id = ResourceIds.iv_play;
        AppCompatImageView playIcon = ViewBindings.findChildViewById(root, id);
        if (playIcon == null) {
            return fail(root, id);
        }

        id = ResourceIds.tv_title;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            return fail(root, id);
        }

        id = ResourceIds.tv_view;
        TextView viewCountText = ViewBindings.findChildViewById(root, id);
        if (viewCountText == null) {
            return fail(root, id);
        }

        // The cast requires the layout's root to be a ConstraintLayout; all five children have
        // been found by this point.
        return new VideoItemBinding(
                (ConstraintLayout) root,
                checkIcon,
                coverImage,
                titleText,
                viewCountText
        );
    }

    // Helper to unify exception for missing view
    @NonNull
    private static VideoItemBinding fail(@NonNull View root, int missingId) {
        // getResourceName turns the int id into its package:type/entry form, so the message gives
        // a readable name.
        String name = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
