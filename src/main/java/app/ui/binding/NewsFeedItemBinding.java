/*
 * Binds one item of the news feed under a ConstraintLayout root. bind searches the item's view for
 * thirteen ids in a fixed order, with ids taken from ResourceIds, and fails with a
 * NullPointerException on the first one it cannot find. Eleven of the found views go into fields
 * through the constructor, in argument order. The layout_location and ll_content lookups only have
 * to succeed, and no field keeps them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;

import resource.ResourceIds;

public final class NewsFeedItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView cityName;
    @NonNull
    public final TextView dot;
    @NonNull
    public final InteractionHotCommentView hotCommentView;
    @NonNull
    public final AppCompatImageView icLocation;
    @NonNull
    public final AppCompatImageView ivType;
    @NonNull
    public final LikeShareView likeShareView;
    @NonNull
    public final LinearLayout llType;
    @NonNull
    public final TextView newsTitle;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvRelate;
    @NonNull
    public final TextView tvType;

    /**
     * The arguments must follow this order: city_name, dot, hot_comment_view, ic_location,
     * iv_type, like_share_view, ll_type, news_title, time, tv_relate, tv_type. Because several of
     * them share a type, for example six TextViews, a reordered call still compiles but wires the
     * wrong views.
     */
    public NewsFeedItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull InteractionHotCommentView interactionHotCommentView, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull LikeShareView likeShareView, @NonNull LinearLayout linearLayout, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = constraintLayout;
        this.cityName = textView;
        this.dot = textView2;
        this.hotCommentView = interactionHotCommentView;
        this.icLocation = appCompatImageView;
        this.ivType = appCompatImageView2;
        this.likeShareView = likeShareView;
        this.llType = linearLayout;
        this.newsTitle = textView3;
        this.time = textView4;
        this.tvRelate = textView5;
        this.tvType = textView6;
    }

    @NonNull
    public static NewsFeedItemBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int i = ResourceIds.city_name;
        TextView textView = ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ResourceIds.dot;
            TextView textView2 = ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = ResourceIds.hot_comment_view;
                InteractionHotCommentView interactionHotCommentView = ViewBindings.findChildViewById(view, i);
                if (interactionHotCommentView != null) {
                    i = ResourceIds.ic_location;
                    AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, i);
                    if (appCompatImageView != null) {
                        i = ResourceIds.iv_type;
                        AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(view, i);
                        // The && short-circuits, so layout_location is only looked up when iv_type
                        // was found. Because i is reassigned inside the condition, a missing
                        // layout_location makes the error name that id. The ConstraintLayout found
                        // this way is only checked for null and is not kept.
                        if (appCompatImageView2 != null && (ConstraintLayout) ViewBindings.findChildViewById(view, (i = ResourceIds.layout_location)) != null) {
                            i = ResourceIds.like_share_view;
                            LikeShareView likeShareView = ViewBindings.findChildViewById(view, i);
                            if (likeShareView != null) {
                                // ll_content has to be present for bind to succeed, but it is not
                                // passed on. The LinearLayout stored as llType comes from the
                                // ll_type lookup just below.
                                i = ResourceIds.ll_content;
                                LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
                                if (linearLayout != null) {
                                    i = ResourceIds.ll_type;
                                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, i);
                                    if (linearLayout2 != null) {
                                        i = ResourceIds.news_title;
                                        TextView textView3 = ViewBindings.findChildViewById(view, i);
                                        if (textView3 != null) {
                                            i = ResourceIds.time;
                                            TextView textView4 = ViewBindings.findChildViewById(view, i);
                                            if (textView4 != null) {
                                                i = ResourceIds.tv_relate;
                                                TextView textView5 = ViewBindings.findChildViewById(view, i);
                                                if (textView5 != null) {
                                                    i = ResourceIds.tv_type;
                                                    TextView textView6 = ViewBindings.findChildViewById(view, i);
                                                    if (textView6 != null) {
                                                        // The root must be a ConstraintLayout, or this cast
                                                        // throws a ClassCastException. Example: if a layout
                                                        // contains every id except tv_relate, bind gets this
                                                        // far without reaching this line and instead throws
                                                        // with a message ending in id/tv_relate.
                                                        return new NewsFeedItemBinding((ConstraintLayout) view, textView, textView2, interactionHotCommentView, appCompatImageView, appCompatImageView2, likeShareView, linearLayout2, textView3, textView4, textView5, textView6);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
