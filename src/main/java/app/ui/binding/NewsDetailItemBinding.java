/*
 * Inflates item_news_detail_style and requires eighteen child views to exist before building a
 * binding that keeps the root and three of them: the history-today header, the hot-comment view
 * and the expandable content text. Each lookup goes through ViewFinder, is cast to its widget
 * class, and throws a NullPointerException naming the resource as soon as one comes back null, so
 * the order of the checks decides which id is reported. The three-argument inflate wraps the
 * two-argument one and adds the view to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutRes;
import resource.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.internal.ViewFinder;
import com.telrenia.android.localnews.widget.ExpandableTextView;
import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.NewsDetailHistoryTodayItemTop;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;

public final class NewsDetailItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final NewsDetailHistoryTodayItemTop historyTodayItem;
    @NonNull
    public final InteractionHotCommentView hotCommentView;
    @NonNull
    public final ExpandableTextView contentText;

    /**
     * Stores the views without checks; the inflate path is what makes sure they came from one
     * inflated tree.
     */
    public NewsDetailItemBinding(@NonNull ConstraintLayout root,
                                 @NonNull NewsDetailHistoryTodayItemTop historyTodayItem,
                                 @NonNull InteractionHotCommentView hotCommentView,
                                 @NonNull ExpandableTextView contentText) {
        this.root = root;
        this.historyTodayItem = historyTodayItem;
        this.hotCommentView = hotCommentView;
        this.contentText = contentText;
    }

    /**
     * There is no separate bind method, so this lookup chain only runs on a view it has just
     * inflated itself; a view inflated elsewhere cannot be checked this way.
     */
    @NonNull
    public static NewsDetailItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // parent may be null; with attachToRoot false it only contributes layout params, and the
        // returned view is the item's own root.
        View view = inflater.inflate(LayoutRes.item_news_detail_style, parent, false);

        // Checks run top to bottom, so if both city_name and dot are absent the message names
        // city_name and dot is never searched.
        TextView cityName = (TextView) ViewFinder.findChildView(ResourceIds.city_name, view);
        if (cityName == null) {
            // getResourceName renders the id as package:type/entry, so the message ends in
            // id/city_name and shows which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.city_name)));
        }

        LinearLayout coverContent = (LinearLayout) ViewFinder.findChildView(ResourceIds.cover_content, view);
        if (coverContent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.cover_content)));
        }

        // A Barrier is a ConstraintLayout helper rather than a drawn widget, yet it is looked up
        // and required like the rest.
        Barrier coverLine = (Barrier) ViewFinder.findChildView(ResourceIds.cover_line, view);
        if (coverLine == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.cover_line)));
        }

        TextView dot = (TextView) ViewFinder.findChildView(ResourceIds.dot, view);
        if (dot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.dot)));
        }

        // This and hot_comment_view are two of the three lookups the binding keeps, alongside
        // news_content.
        NewsDetailHistoryTodayItemTop historyToday =
                (NewsDetailHistoryTodayItemTop) ViewFinder.findChildView(ResourceIds.history_today_view, view);
        if (historyToday == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.history_today_view)));
        }

        InteractionHotCommentView hotComment =
                (InteractionHotCommentView) ViewFinder.findChildView(ResourceIds.hot_comment_view, view);
        if (hotComment == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.hot_comment_view)));
        }

        // From here to view_big, every lookup except news_content is required to exist but is not
        // stored in the binding.
        AppCompatImageView icLocation = (AppCompatImageView) ViewFinder.findChildView(ResourceIds.ic_location, view);
        if (icLocation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.ic_location)));
        }

        AppCompatImageView ivType = (AppCompatImageView) ViewFinder.findChildView(ResourceIds.iv_type, view);
        if (ivType == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.iv_type)));
        }

        ConstraintLayout layoutLocation = (ConstraintLayout) ViewFinder.findChildView(ResourceIds.layout_location, view);
        if (layoutLocation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.layout_location)));
        }

        LikeShareView likeShareView = (LikeShareView) ViewFinder.findChildView(ResourceIds.like_share_view, view);
        if (likeShareView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.like_share_view)));
        }

        MaterialButton mbEditor = (MaterialButton) ViewFinder.findChildView(ResourceIds.mb_editor, view);
        if (mbEditor == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.mb_editor)));
        }

        // Kept as contentText; the cast means a news_content view that is not an
        // ExpandableTextView fails with ClassCastException instead of the missing-view message.
        ExpandableTextView contentText = (ExpandableTextView) ViewFinder.findChildView(ResourceIds.news_content, view);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.news_content)));
        }

        ShapeableImageView newsImage = (ShapeableImageView) ViewFinder.findChildView(ResourceIds.news_image, view);
        if (newsImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.news_image)));
        }

        ShapeableImageView newsImageTop = (ShapeableImageView) ViewFinder.findChildView(ResourceIds.news_image_top, view);
        if (newsImageTop == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.news_image_top)));
        }

        TextView newsTitle = (TextView) ViewFinder.findChildView(ResourceIds.news_title, view);
        if (newsTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.news_title)));
        }

        TextView timeText = (TextView) ViewFinder.findChildView(ResourceIds.time, view);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.time)));
        }

        TextView tvRelate = (TextView) ViewFinder.findChildView(ResourceIds.tv_relate, view);
        if (tvRelate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.tv_relate)));
        }

        ConstraintLayout viewBig = (ConstraintLayout) ViewFinder.findChildView(ResourceIds.view_big, view);
        if (viewBig == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(ResourceIds.view_big)));
        }

        // The root cast requires the layout's top view to be a ConstraintLayout.
        return new NewsDetailItemBinding(
                (ConstraintLayout) view,
                historyToday,
                hotComment,
                contentText
        );
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static NewsDetailItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is created with the parent's layout params but not attached during inflation,
        // so attaching here cannot add it twice.
        NewsDetailItemBinding binding = inflate(inflater, parent);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        // The same binding is returned whether or not it was attached, so callers reach the views
        // either way.
        return binding;
    }
}
