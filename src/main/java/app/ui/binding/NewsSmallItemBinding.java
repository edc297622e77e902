/*
 * Binds a ConstraintLayout root to thirteen child views that bind finds by id, checking each one
 * and failing with the name of the missing id. Twelve of them are kept; the layout_location view
 * is required but not stored. The constructor also sets seven alias fields that point at the same
 * objects as seven of the main fields, so code can reach a view under either name. getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.ResourceIds;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;

public final class NewsSmallItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * cityName, hotCommentView, likeShareView, smallImageTop and timeText have no alias field;
     * each of the other seven main child views has one.
     */
    @NonNull
    public final TextView cityName;

    @NonNull
    public final TextView separator;

    /**
     * An InteractionHotCommentView from the app's widget package; bind only checks that it exists,
     * and nothing here configures it.
     */
    @NonNull
    public final InteractionHotCommentView hotCommentView;

    @NonNull
    public final AppCompatImageView locationIcon;

    @NonNull
    public final AppCompatImageView typeIcon;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final ShapeableImageView smallImage;

    @NonNull
    public final ShapeableImageView smallImageTop;

    @NonNull
    public final TextView smallTitle;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView relateText;

    @NonNull
    public final ConstraintLayout smallView;

    /** The views under their ids' names, as NewsSmallViewHolder reads them. */
    @androidx.annotation.NonNull
    public final TextView dot;

    @androidx.annotation.NonNull
    public final AppCompatImageView icLocation;

    @androidx.annotation.NonNull
    public final AppCompatImageView ivType;

    @androidx.annotation.NonNull
    public final ShapeableImageView newsImageSmall;

    @androidx.annotation.NonNull
    public final TextView newsTitleSmall;

    @androidx.annotation.NonNull
    public final TextView tvRelate;

    @androidx.annotation.NonNull
    public final ConstraintLayout viewSmall;

    /**
     * Takes the twelve kept views in lookup order; smallImage and smallImageTop share a type, as
     * do several TextViews, so a swap compiles but binds the wrong view.
     */
    public NewsSmallItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cityName,
            @NonNull TextView separator, @NonNull InteractionHotCommentView hotCommentView,
            @NonNull AppCompatImageView locationIcon, @NonNull AppCompatImageView typeIcon,
            @NonNull LikeShareView likeShareView, @NonNull ShapeableImageView smallImage,
            @NonNull ShapeableImageView smallImageTop, @NonNull TextView smallTitle,
            @NonNull TextView timeText, @NonNull TextView relateText,
            @NonNull ConstraintLayout smallView) {
        this.rootView = rootView;
        this.cityName = cityName;
        this.separator = separator;
        this.hotCommentView = hotCommentView;
        this.locationIcon = locationIcon;
        this.typeIcon = typeIcon;
        this.likeShareView = likeShareView;
        this.smallImage = smallImage;
        this.smallImageTop = smallImageTop;
        this.smallTitle = smallTitle;
        this.timeText = timeText;
        this.relateText = relateText;
        this.smallView = smallView;
        // Each alias is assigned from the field just set, so each pair holds one object and
        // changing text through dot also changes separator. These lines read the earlier fields,
        // so they must stay after those assignments.
        this.dot = this.separator;
        this.icLocation = this.locationIcon;
        this.ivType = this.typeIcon;
        this.newsImageSmall = this.smallImage;
        this.newsTitleSmall = this.smallTitle;
        this.tvRelate = this.relateText;
        this.viewSmall = this.smallView;
    }

    /**
     * Returns the root, not smallView, even though both are ConstraintLayouts.
     */
    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

    // Looks up every required child view; a missing one ends in an exception naming its id.
    @NonNull
    public static NewsSmallItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; the failure path reads it after the block to
        // name the view that was missing.
        int id;
        missingId: {
            id = ResourceIds.city_name;
            TextView cityName = ViewBindings.findChildViewById(rootView, id);
            if (cityName == null) {
                break missingId;
            }

            // The lookups stop at the first missing view, so if both dot and time are absent, the
            // message names only dot.
            id = ResourceIds.dot;
            TextView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds.hot_comment_view;
            InteractionHotCommentView hotCommentView = ViewBindings.findChildViewById(rootView, id);
            if (hotCommentView == null) {
                break missingId;
            }

            id = ResourceIds.ic_location;
            AppCompatImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }

            id = ResourceIds.iv_type;
            AppCompatImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }

            // Looked up and checked like the others, so a layout without layout_location fails
            // here, but the view found is not passed to the constructor.
            id = ResourceIds.layout_location;
            ConstraintLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
            if (layoutLocation == null) {
                break missingId;
            }

            id = ResourceIds.like_share_view;
            LikeShareView likeShareView = ViewBindings.findChildViewById(rootView, id);
            if (likeShareView == null) {
                break missingId;
            }

            id = ResourceIds.news_image_small;
            ShapeableImageView smallImage = ViewBindings.findChildViewById(rootView, id);
            if (smallImage == null) {
                break missingId;
            }

            id = ResourceIds.news_image_small_top;
            ShapeableImageView smallImageTop = ViewBindings.findChildViewById(rootView, id);
            if (smallImageTop == null) {
                break missingId;
            }

            id = ResourceIds.news_title_small;
            TextView smallTitle = ViewBindings.findChildViewById(rootView, id);
            if (smallTitle == null) {
                break missingId;
            }

            id = ResourceIds.time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ResourceIds.tv_relate;
            TextView relateText = ViewBindings.findChildViewById(rootView, id);
            if (relateText == null) {
                break missingId;
            }

            id = ResourceIds.view_small;
            ConstraintLayout smallView = ViewBindings.findChildViewById(rootView, id);
            if (smallView == null) {
                break missingId;
            }

            // The root is cast only after all thirteen lookups, so a missing child is reported
            // before a root that is not a ConstraintLayout would throw ClassCastException.
            return new NewsSmallItemBinding((ConstraintLayout) rootView, cityName, separator,
                    hotCommentView, locationIcon, typeIcon, likeShareView, smallImage,
                    smallImageTop, smallTitle, timeText, relateText, smallView);
        }
        // getResourceName turns the stored id into its package:type/entry name, which is appended
        // to the message of the NullPointerException thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
