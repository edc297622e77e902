/*
 * Holds final references to the views of a card-style item: a LinearLayout root, a CardView, two
 * image views, a nested LinearLayout and three text views. The constructor is the only place they
 * are set, and getRoot hands back the outer LinearLayout as the ViewBinding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;


public final class CardItemBinding3 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CardView card;

    @NonNull
    public final AppCompatImageView avatar;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView countText;

    public CardItemBinding3(@NonNull LinearLayout rootView,
                             @NonNull CardView cardView,
                             @NonNull AppCompatImageView avatarView,
                             @NonNull AppCompatImageView iconView,
                             @NonNull LinearLayout contentRoot,
                             @NonNull AppCompatTextView titleView,
                             @NonNull AppCompatTextView subtitleView,
                             @NonNull AppCompatTextView countView) {
        this.root = rootView;
        this.card = cardView;
        this.avatar = avatarView;
        this.icon = iconView;
        this.contentLayout = contentRoot;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.countText = countView;
    }

    /**
     * Returns the outer LinearLayout rather than the CardView nested inside it.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
