/*
 * Holds a profile header's views: title, subtitle, bio and status text, follower and post counts,
 * follow and share buttons, an avatar, a card, an info panel and a divider, under a
 * constraint-layout root. All thirteen come from the constructor, which stores them without any
 * lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.telrenia.android.localnews.widget.AvatarView;


public final class ItemProfileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton followButton;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final CardView card;

    @NonNull
    public final LinearLayout infoPanel;

    @NonNull
    public final TextView followerCount;

    @NonNull
    public final TextView postCount;

    /**
     * Typed as the app's AvatarView. This class only holds the reference and sets nothing on it.
     */
    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView bioText;

    /**
     * Typed as bare View, so a view of any class can be passed here.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView subtitleText;

    /**
     * statusText is the only AppCompatTextView; the other text fields are TextView.
     */
    @NonNull
    public final AppCompatTextView statusText;

    /**
     * Five parameters are TextView and two are MaterialButton. followButton and shareButton, or
     * the count and text views, can therefore be swapped without a compile error.
     */
    public ItemProfileBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
                                 @NonNull MaterialButton followButton,
                                 @NonNull MaterialButton shareButton, @NonNull CardView card,
                                 @NonNull LinearLayout infoPanel, @NonNull TextView followerCount,
                                 @NonNull TextView postCount, @NonNull AvatarView avatar,
                                 @NonNull TextView bioText, @NonNull View divider,
                                 @NonNull TextView subtitleText, @NonNull AppCompatTextView statusText) {
        this.root = root;
        this.titleText = titleText;
        this.followButton = followButton;
        this.shareButton = shareButton;
        this.card = card;
        this.infoPanel = infoPanel;
        this.followerCount = followerCount;
        this.postCount = postCount;
        this.avatar = avatar;
        this.bioText = bioText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
