/*
 * Holds a ConstraintLayout card containing a cover image, a shaped background image, an avatar, a
 * badge image, and name and description text. The constructor stores each reference once, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a ConstraintLayout.
 */
public final class UserCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCover;

    @NonNull
    public final ShapeableImageView ivBackground;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final AppCompatImageView ivBadge;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDesc;

    /**
     * Nothing is checked. ivCover and ivBadge share a type, as do tvName and tvDesc, so swapped
     * arguments still compile but bind the wrong views.
     */
    public UserCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCover, @NonNull ShapeableImageView ivBackground, @NonNull AvatarView avatar, @NonNull AppCompatImageView ivBadge, @NonNull TextView tvName, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivBackground = ivBackground;
        this.avatar = avatar;
        this.ivBadge = ivBadge;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
