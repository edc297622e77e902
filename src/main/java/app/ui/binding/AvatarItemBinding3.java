/*
 * Holds three views for an avatar item: the avatar widget, an image and an initial-letter text.
 * There is no lookup step, so whoever builds it must supply all three views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;


public final class AvatarItemBinding3 implements ViewBinding {
    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final TextView initialText;

    public AvatarItemBinding3(@NonNull AvatarView avatar, @NonNull ShapeableImageView image,
                                 @NonNull TextView initialText) {
        this.avatar = avatar;
        this.image = image;
        this.initialText = initialText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The avatar widget itself is returned as the root, since this class has no separate
        // container field.
        return avatar;
    }
}
