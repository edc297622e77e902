/*
 * Groups references to a card-style view tree under a ConstraintLayout root: a MaterialCardView,
 * content and footer layouts, a constraint Group, an EditText, several image icons, an avatar, two
 * Lottie animations, three LinearLayouts, a RecyclerView, text views for title, time, source and
 * three counts, and a divider. Instances come only from the constructor, which stores each of its
 * 24 arguments in the field of the same name. getRoot exposes the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FeedCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility sets the visibility of
     * every view it references, which can override visibility set on those views directly.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final EditText editText;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final ShapeableImageView avatarImage;

    /**
     * LottieAnimationView plays a Lottie composition; loading and starting the animation is done
     * through this reference.
     */
    @NonNull
    public final LottieAnimationView likeAnimation;

    @NonNull
    public final LottieAnimationView shareAnimation;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout centerLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Declared as a plain TextView, so any TextView subclass in the layout fits here; sourceText
     * below is declared the same way.
     */
    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final AppCompatTextView commentCountText;

    @NonNull
    public final AppCompatTextView shareCountText;

    @NonNull
    public final AppCompatTextView likeCountText;

    @NonNull
    public final View divider;

    /**
     * Many neighbouring parameters share a type, for example the three AppCompatImageView icons
     * closeIcon, searchIcon and moreIcon, so swapping two arguments compiles and binds the wrong
     * view under the field's name.
     */
    public FeedCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout, @NonNull Group group, @NonNull EditText editText, @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView searchIcon, @NonNull AppCompatImageView moreIcon, @NonNull ShapeableImageView avatarImage, @NonNull LottieAnimationView likeAnimation, @NonNull LottieAnimationView shareAnimation, @NonNull AppCompatImageView badgeIcon, @NonNull LinearLayout leftLayout, @NonNull LinearLayout centerLayout, @NonNull LinearLayout rightLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleText, @NonNull TextView timeText, @NonNull TextView sourceText, @NonNull AppCompatTextView commentCountText, @NonNull AppCompatTextView shareCountText, @NonNull AppCompatTextView likeCountText, @NonNull View divider) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.group = group;
        this.editText = editText;
        this.closeIcon = closeIcon;
        this.searchIcon = searchIcon;
        this.moreIcon = moreIcon;
        this.avatarImage = avatarImage;
        this.likeAnimation = likeAnimation;
        this.shareAnimation = shareAnimation;
        this.badgeIcon = badgeIcon;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.timeText = timeText;
        this.sourceText = sourceText;
        this.commentCountText = commentCountText;
        this.shareCountText = shareCountText;
        this.likeCountText = likeCountText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
