/*
 * Holds a ConstraintLayout with an image, a nested EmptyStateBinding and two text views, all
 * passed in through the constructor. Three of the views get a second name: actionClose is
 * avatarImage, tvAdd is nameText and tvMore is descriptionText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class UserItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView avatarImage;

    /**
     * The nested binding has no alias and is kept as a whole object.
     */
    @NonNull
    public final EmptyStateBinding itemBinding;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView descriptionText;

    /** The same views under the names of AddZalveVanWidgetTipDialog, its one builder. */
    @NonNull
    public final ShapeableImageView actionClose;

    @NonNull
    public final AppCompatTextView tvAdd;

    @NonNull
    public final AppCompatTextView tvMore;

    /**
     * The two text parameters share a type, so their order decides which one becomes tvAdd and
     * which tvMore.
     */
    public UserItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatarImage, @NonNull EmptyStateBinding itemBinding, @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView descriptionText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.itemBinding = itemBinding;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.actionClose = avatarImage;
        this.tvAdd = nameText;
        this.tvMore = descriptionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
