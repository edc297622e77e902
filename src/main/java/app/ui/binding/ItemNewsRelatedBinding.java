/*
 * Binds an already inflated related-news item. bind receives the root view, checks each required
 * id in a fixed order inside a labelled block, and once all are present casts the root to
 * ConstraintLayout and builds the binding with final view fields. A null lookup breaks out of the
 * block with id still naming the failed lookup, and the code after the block throws with that id's
 * resource name. Unlike ItemElectionDiscussBinding it offers no inflate method, so the caller
 * handles inflation and attachment before calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;

import resource.ResourceIds;

public final class ItemNewsRelatedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final TextView dot;

    @NonNull
    public final InteractionHotCommentView hotCommentView;

    @NonNull
    public final AppCompatImageView locationIcon;

    @NonNull
    public final AppCompatImageView typeIcon;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final MaterialButton editorButton;

    @NonNull
    public final ShapeableImageView newsImage;

    @NonNull
    public final ShapeableImageView newsImageTop;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView relatedText;

    public ItemNewsRelatedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cityName,
            @NonNull TextView dot, @NonNull InteractionHotCommentView hotCommentView,
            @NonNull AppCompatImageView locationIcon, @NonNull AppCompatImageView typeIcon,
            @NonNull LikeShareView likeShareView, @NonNull MaterialButton editorButton,
            @NonNull ShapeableImageView newsImage, @NonNull ShapeableImageView newsImageTop,
            @NonNull TextView newsTitle, @NonNull TextView time, @NonNull TextView relatedText) {
        this.rootView = rootView;
        this.cityName = cityName;
        this.dot = dot;
        this.hotCommentView = hotCommentView;
        this.locationIcon = locationIcon;
        this.typeIcon = typeIcon;
        this.likeShareView = likeShareView;
        this.editorButton = editorButton;
        this.newsImage = newsImage;
        this.newsImageTop = newsImageTop;
        this.newsTitle = newsTitle;
        this.time = time;
        this.relatedText = relatedText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be the top of the item's layout, because ViewBindings.findChildViewById
     * searches beneath it and the final cast needs a ConstraintLayout; the binding keeps rootView
     * itself as its root.
     */
    @NonNull
    public static ItemNewsRelatedBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so that, after a break, it still names the id that was
        // not found.
        int id;
        // Each break skips the return and lands at the throw below; falling through to the return
        // means every lookup in the block succeeded.
        missingId: {
            // Ids are checked in this order, so with several views absent the exception reports
            // the first one in this sequence, for example city_name before time.
            id = ResourceIds.city_name;
            TextView cityName = ViewBindings.findChildViewById(rootView, id);
            if (cityName == null) {
                break missingId;
            }

            id = ResourceIds.cover_content;
            LinearLayout coverContent = ViewBindings.findChildViewById(rootView, id);
            if (coverContent == null) {
                break missingId;
            }

            id = ResourceIds.cover_line;
            Barrier coverLine = ViewBindings.findChildViewById(rootView, id);
            if (coverLine == null) {
                break missingId;
            }

            id = ResourceIds.dot;
            TextView dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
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

            id = ResourceIds.layout_location;
            ConstraintLayout location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = ResourceIds.like_share_view;
            LikeShareView likeShareView = ViewBindings.findChildViewById(rootView, id);
            if (likeShareView == null) {
                break missingId;
            }

            id = ResourceIds.mb_editor;
            MaterialButton editorButton = ViewBindings.findChildViewById(rootView, id);
            if (editorButton == null) {
                break missingId;
            }

            id = ResourceIds.news_image;
            ShapeableImageView newsImage = ViewBindings.findChildViewById(rootView, id);
            if (newsImage == null) {
                break missingId;
            }

            id = ResourceIds.news_image_top;
            ShapeableImageView newsImageTop = ViewBindings.findChildViewById(rootView, id);
            if (newsImageTop == null) {
                break missingId;
            }

            id = ResourceIds.news_title;
            TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }

            id = ResourceIds.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = ResourceIds.tv_relate;
            TextView relatedText = ViewBindings.findChildViewById(rootView, id);
            if (relatedText == null) {
                break missingId;
            }

            id = ResourceIds.view_big;
            ConstraintLayout viewBig = ViewBindings.findChildViewById(rootView, id);
            if (viewBig == null) {
                break missingId;
            }

            // The cast happens only after every lookup, so a root of the wrong type surfaces as
            // ClassCastException here rather than as a missing-view error; typeIcon and
            // editorButton are stored under names that differ from their ids, iv_type and
            // mb_editor.
            return new ItemNewsRelatedBinding((ConstraintLayout) rootView, cityName, dot, hotCommentView, locationIcon, typeIcon, likeShareView, editorButton, newsImage, newsImageTop, newsTitle, time, relatedText);
        }
        // getResourceName turns the int id into package:type/entry form, so a missing tv_relate
        // gives a message ending in id/tv_relate, which points at the layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
