/*
 * Inflates item_news_detail_style_small and checks sixteen ids in a fixed order through
 * ViewFinder.find, throwing with the resource name of the first one whose result is null. Ten of
 * the views are kept in fields; the other six must exist but are not stored. Four kept views also
 * get a second name: cityName and cityNameView, dot and dotView, icLocation and locationIcon, and
 * layoutLocation and locationLayout are the same objects. The three-argument inflate wraps the
 * two-argument one and attaches only after binding succeeds.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.internal.ViewFinder;
import com.telrenia.android.localnews.widget.ExpandableTextView;
import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.NewsDetailHistoryTodayItemTop;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class NewsDetailSmallItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cityNameView;

    @NonNull
    public final TextView dotView;

    @NonNull
    public final NewsDetailHistoryTodayItemTop historyTodayView;

    @NonNull
    public final InteractionHotCommentView hotCommentView;

    @NonNull
    public final AppCompatImageView locationIcon;

    @NonNull
    public final ConstraintLayout locationLayout;

    @NonNull
    public final LikeShareView likeShareView;

    /**
     * Bound from the id line.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ExpandableTextView newsContent;

    @NonNull
    public final TextView timeView;

    /** The same views under the names their readers use. */
    @NonNull
    public final TextView cityName;

    @NonNull
    public final TextView dot;

    @NonNull
    public final AppCompatImageView icLocation;

    @NonNull
    public final ConstraintLayout layoutLocation;

    /**
     * After the root, the ten views arrive in lookup order; the last four assignments below only
     * alias earlier arguments and add no new views.
     */
    public NewsDetailSmallItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cityNameView, @NonNull TextView dotView, @NonNull NewsDetailHistoryTodayItemTop historyTodayView, @NonNull InteractionHotCommentView hotCommentView, @NonNull AppCompatImageView locationIcon, @NonNull ConstraintLayout locationLayout, @NonNull LikeShareView likeShareView, @NonNull View divider, @NonNull ExpandableTextView newsContent, @NonNull TextView timeView) {
        this.rootView = rootView;
        this.cityNameView = cityNameView;
        this.dotView = dotView;
        this.historyTodayView = historyTodayView;
        this.hotCommentView = hotCommentView;
        this.locationIcon = locationIcon;
        this.locationLayout = locationLayout;
        this.likeShareView = likeShareView;
        this.divider = divider;
        this.newsContent = newsContent;
        this.timeView = timeView;
        this.cityName = cityNameView;
        this.dot = dotView;
        this.icLocation = locationIcon;
        this.layoutLocation = locationLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsDetailSmallItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only shapes layout params, and a null parent is
        // accepted.
        View root = inflater.inflate(LayoutRes.item_news_detail_style_small, parent, false);
        int id;
        // Every lookup reassigns id first, so the throw below names the failing view; for example,
        // if everything through news_content is found but news_image_small is not, the message
        // reports news_image_small and the later ids are never looked up.
        missingId: {
            id = ResourceIds.city_name;
            TextView cityNameView = (TextView) ViewFinder.find(id, root);
            if (cityNameView == null)
                break missingId;
            id = ResourceIds.dot;
            TextView dotView = (TextView) ViewFinder.find(id, root);
            if (dotView == null)
                break missingId;
            id = ResourceIds.history_today_view;
            NewsDetailHistoryTodayItemTop historyTodayView = (NewsDetailHistoryTodayItemTop) ViewFinder.find(id, root);
            if (historyTodayView == null)
                break missingId;
            id = ResourceIds.hot_comment_view;
            InteractionHotCommentView hotCommentView = (InteractionHotCommentView) ViewFinder.find(id, root);
            if (hotCommentView == null)
                break missingId;
            id = ResourceIds.ic_location;
            AppCompatImageView locationIcon = (AppCompatImageView) ViewFinder.find(id, root);
            if (locationIcon == null)
                break missingId;
            // iv_type must exist for binding to succeed, but no field keeps it, so callers cannot
            // reach it through this binding.
            id = ResourceIds.iv_type;
            if ((AppCompatImageView) ViewFinder.find(id, root) == null)
                break missingId;
            id = ResourceIds.layout_location;
            ConstraintLayout locationLayout = (ConstraintLayout) ViewFinder.find(id, root);
            if (locationLayout == null)
                break missingId;
            id = ResourceIds.like_share_view;
            LikeShareView likeShareView = (LikeShareView) ViewFinder.find(id, root);
            if (likeShareView == null)
                break missingId;
            id = ResourceIds.line;
            View divider = ViewFinder.find(id, root);
            if (divider == null)
                break missingId;
            id = ResourceIds.news_content;
            ExpandableTextView newsContent = (ExpandableTextView) ViewFinder.find(id, root);
            if (newsContent == null)
                break missingId;
            // The two news images, the small title, and the later tv_relate and view_small checks
            // work the same way: each is required and then dropped.
            id = ResourceIds.news_image_small;
            if ((ShapeableImageView) ViewFinder.find(id, root) == null)
                break missingId;
            id = ResourceIds.news_image_small_top;
            if ((ShapeableImageView) ViewFinder.find(id, root) == null)
                break missingId;
            id = ResourceIds.news_title_small;
            if ((TextView) ViewFinder.find(id, root) == null)
                break missingId;
            id = ResourceIds.time;
            TextView timeView = (TextView) ViewFinder.find(id, root);
            if (timeView == null)
                break missingId;
            id = ResourceIds.tv_relate;
            if ((TextView) ViewFinder.find(id, root) == null)
                break missingId;
            id = ResourceIds.view_small;
            if ((ConstraintLayout) ViewFinder.find(id, root) == null)
                break missingId;
            // The cast to ConstraintLayout runs only after all sixteen checks pass; a root of any
            // other type throws ClassCastException here.
            return new NewsDetailSmallItemBinding((ConstraintLayout) root, cityNameView, dotView, historyTodayView, hotCommentView, locationIcon, locationLayout, likeShareView, divider, newsContent, timeView);
        }
        // getResourceName gives the package:type/entry form of id; an id the resources do not know
        // throws Resources.NotFoundException rather than the NullPointerException.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static NewsDetailSmallItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Binding first means a missing view throws before parent is touched; attachToParent true
        // needs a non-null parent, or addView throws NullPointerException.
        NewsDetailSmallItemBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
