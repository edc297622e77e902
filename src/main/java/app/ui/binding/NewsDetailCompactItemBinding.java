/*
 * Inflates the compact news detail item and binds four of its children, with the root
 * ConstraintLayout, into typed fields. The two-argument inflate creates the view without attaching
 * it and checks sixteen child ids in order. It throws at the first one that is absent. The
 * three-argument inflate reuses it and attaches the root to the parent only after binding has
 * succeeded. getRoot returns the inflated ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutRes;
import resource.ResourceIds;

import com.telrenia.android.localnews.widget.ExpandableTextView;
import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.NewsDetailHistoryTodayItemTop;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;

public final class NewsDetailCompactItemBinding
        implements ViewBinding {
    /**
     * The inflated root, returned by getRoot and cast from the inflater's result.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final NewsDetailHistoryTodayItemTop historyTodayView;

    @androidx.annotation.NonNull
    public final InteractionHotCommentView hotCommentView;

    @androidx.annotation.NonNull
    public final View line;

    @androidx.annotation.NonNull
    public final ExpandableTextView newsContent;

    /**
     * Stores the four kept children. The twelve other views checked during inflate are not held
     * anywhere.
     */
    public NewsDetailCompactItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull NewsDetailHistoryTodayItemTop historyTodayView,
                                         @androidx.annotation.NonNull InteractionHotCommentView hotCommentView, @androidx.annotation.NonNull View line, @androidx.annotation.NonNull ExpandableTextView newsContent) {
        this.rootView = rootView;
        this.historyTodayView = historyTodayView;
        this.hotCommentView = hotCommentView;
        this.line = line;
        this.newsContent = newsContent;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NewsDetailCompactItemBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent) {
        // parent is passed so the root gets layout params generated from it, but attach is false,
        // so this call never adds the view. parent may be null, and then no such params are
        // produced.
        View rootView = inflater.inflate(LayoutRes.item_news_detail_style_compact, parent, false);
        // Always equals the most recently requested id, which is what the failure message names.
        int id;
        missingId:
        {
            // Sixteen ids are checked in this order and the first absent one ends the scan. A
            // layout missing both city_name and time therefore reports only city_name.
            id = ResourceIds.city_name;
            TextView cityName = ViewBindings.findChildViewById(rootView, id);
            if (cityName == null) {
                break missingId;
            }

            id = ResourceIds.dot;
            TextView dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            id = ResourceIds.history_today_view;
            NewsDetailHistoryTodayItemTop historyTodayView = ViewBindings.findChildViewById(rootView, id);
            if (historyTodayView == null) {
                break missingId;
            }

            id = ResourceIds.hot_comment_view;
            InteractionHotCommentView hotCommentView = ViewBindings.findChildViewById(rootView, id);
            if (hotCommentView == null) {
                break missingId;
            }

            id = ResourceIds.ic_location;
            AppCompatImageView icLocation = ViewBindings.findChildViewById(rootView, id);
            if (icLocation == null) {
                break missingId;
            }

            id = ResourceIds.iv_type;
            AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
            if (ivType == null) {
                break missingId;
            }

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

            // findChildViewById is generic, so a view of the wrong class under a typed lookup
            // fails with ClassCastException at the assignment. Because line is declared as View,
            // any view class with this id is accepted.
            id = ResourceIds.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = ResourceIds.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = ResourceIds.ll_type;
            LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
            if (llType == null) {
                break missingId;
            }

            id = ResourceIds.news_content;
            ExpandableTextView newsContent = ViewBindings.findChildViewById(rootView, id);
            if (newsContent == null) {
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
            TextView tvRelate = ViewBindings.findChildViewById(rootView, id);
            if (tvRelate == null) {
                break missingId;
            }

            id = ResourceIds.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // Only history_today_view, hot_comment_view, line and news_content go to the
            // constructor. The other twelve lookups serve only as presence checks.
            return new NewsDetailCompactItemBinding((ConstraintLayout) rootView, historyTodayView,
                    hotCommentView, line, newsContent);
        }
        // A missing view surfaces as NullPointerException carrying the id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static NewsDetailCompactItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation and all sixteen lookups finish before anything is attached. If a view is
        // missing, the exception leaves parent unchanged.
        NewsDetailCompactItemBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // addView needs a parent, so calling with attachToParent true and a null parent throws
            // NullPointerException here.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
