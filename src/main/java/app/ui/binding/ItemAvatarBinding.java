/*
 * Keeps final references to the views of an avatar item: two ShapeableImageViews, a badge and an
 * icon, name and description texts, and an AvatarView, all under a ConstraintLayout root that
 * getRoot returns. Nothing here searches the view tree, so the caller must find each view and hand
 * it to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;


public final class ItemAvatarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView imageOne;

    @NonNull
    public final ShapeableImageView imageTwo;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final AvatarView avatarView;

    /**
     * Parameter order differs from field order, and the two ShapeableImageView and two TextView
     * arguments sit side by side, so swapping a same-typed pair still compiles but binds the wrong
     * view.
     */
    public ItemAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView badge,
            @NonNull AppCompatImageView icon, @NonNull ShapeableImageView imageOne,
            @NonNull ShapeableImageView imageTwo, @NonNull AvatarView avatarView,
            @NonNull TextView nameText, @NonNull TextView descText) {
        this.rootView = rootView;
        this.badge = badge;
        this.icon = icon;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.descText = descText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
