/*
 * Inflates the item_news_stylel_normal layout and binds its root and ten child views, checking two
 * barriers along the way. The two-argument inflate inflates detached, then looks up each required
 * id in a fixed order and builds a binding only when every lookup succeeds. The first missing view
 * ends the chain, and the thrown message names that id. The three-argument form reuses it and then
 * adds the root to the parent if asked. Once built, the binding's final fields simply expose the
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;

import app.resource.LayoutRes;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the item_news_stylel_normal layout, whose root is a ConstraintLayout.
 */
public final class ItemNewsStylelNormalBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgVideo;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final ShapeableImageView newsImage;

    @NonNull
    public final ShapeableImageView newsImageTop;

    /**
     * newsImageView is a FrameLayout found under news_image_view, not an image; newsImage and
     * newsImageTop are the two ShapeableImageViews.
     */
    @NonNull
    public final FrameLayout newsImageView;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final AvatarView sourceIcon;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final AppCompatImageView topNum;

    /**
     * Stores the views with no checks; inflate is the path that ensures they are non-null and come
     * from one tree.
     */
    public ItemNewsStylelNormalBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgVideo,
                            @NonNull AppCompatImageView ivCheck, @NonNull ShapeableImageView newsImage,
                            @NonNull ShapeableImageView newsImageTop, @NonNull FrameLayout newsImageView, @NonNull TextView newsTitle,
                            @NonNull TextView publishTime, @NonNull AvatarView sourceIcon, @NonNull TextView sourceName,
                            @NonNull AppCompatImageView topNum) {
        this.rootView = rootView;
        this.imgVideo = imgVideo;
        this.ivCheck = ivCheck;
        this.newsImage = newsImage;
        this.newsImageTop = newsImageTop;
        this.newsImageView = newsImageView;
        this.newsTitle = newsTitle;
        this.publishTime = publishTime;
        this.sourceIcon = sourceIcon;
        this.sourceName = sourceName;
        this.topNum = topNum;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsStylelNormalBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is always false here, so parent only supplies layout params and attaching
        // is left to the three-argument overload. With a null parent the root gets no parent
        // layout params.
        View root = inflater.inflate(LayoutRes.item_news_stylel_normal, parent, false);
        // Barriers are only checked for presence; they are not kept in the binding.
        int id = ResourceIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(root, id);
        if (barrier != null) {
            id = ResourceIds.img_video;
            AppCompatImageView imgVideo = ViewBindings.findChildViewById(root, id);
            if (imgVideo != null) {
                id = ResourceIds.iv_check;
                AppCompatImageView ivCheck = ViewBindings.findChildViewById(root, id);
                if (ivCheck != null) {
                    id = ResourceIds.news_image;
                    ShapeableImageView newsImage = ViewBindings.findChildViewById(root, id);
                    if (newsImage != null) {
                        id = ResourceIds.news_image_top;
                        ShapeableImageView newsImageTop = ViewBindings.findChildViewById(root, id);
                        if (newsImageTop != null) {
                            id = ResourceIds.news_image_view;
                            FrameLayout newsImageView = ViewBindings.findChildViewById(root, id);
                            if (newsImageView != null) {
                                id = ResourceIds.news_title;
                                TextView newsTitle = ViewBindings.findChildViewById(root, id);
                                if (newsTitle != null) {
                                    id = ResourceIds.publish_time;
                                    TextView publishTime = ViewBindings.findChildViewById(root, id);
                                    if (publishTime != null) {
                                        id = ResourceIds.right_barrier;
                                        // The first barrier's local is reused for right_barrier.
                                        // Its value is dropped after the check, so only presence
                                        // matters.
                                        barrier = (Barrier) ViewBindings.findChildViewById(root, id);
                                        if (barrier != null) {
                                            id = ResourceIds.source_icon;
                                            AvatarView sourceIcon = ViewBindings.findChildViewById(root, id);
                                            if (sourceIcon != null) {
                                                id = ResourceIds.source_name;
                                                TextView sourceName = ViewBindings.findChildViewById(root, id);
                                                if (sourceName != null) {
                                                    id = ResourceIds.top_num;
                                                    AppCompatImageView topNum = ViewBindings.findChildViewById(root, id);
                                                    if (topNum != null) {
                                                        // Casting root to ConstraintLayout assumes the
                                                        // layout's top element is one; any other root type
                                                        // would throw ClassCastException here.
                                                        return new ItemNewsStylelNormalBinding((ConstraintLayout) root,
                                                                imgVideo, ivCheck, newsImage,
                                                                newsImageTop, newsImageView, newsTitle,
                                                                publishTime, sourceIcon, sourceName, topNum);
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
        // Reached only when some lookup returned null. For example, if news_title is absent, id
        // equals ResourceIds.news_title, and getResourceName turns it into the full resource name
        // for the message. A NullPointerException is thrown rather than null being returned.
        String message = "Missing required view with ID: ";
        message = message.concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static ItemNewsStylelNormalBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation and all lookups happen first, so a missing view throws before anything is
        // added to parent.
        ItemNewsStylelNormalBinding binding = inflate(inflater, parent);
        // With attachToParent true, parent must be non-null or addView throws; the
        // ConstraintLayout root is what gets added.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
