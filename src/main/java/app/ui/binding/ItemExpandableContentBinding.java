/*
 * Holds the views of an expandable content item, each reachable under two names: a neutral one
 * such as sectionOne or content, and the name its readers use. Each pair refers to one view
 * object, so a change made through either name shows through the other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.ExpandableTextView;


public final class ItemExpandableContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ExpandableTextView content;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionThree;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final TextView title;

    /** The same views under the names their readers use. */
    @NonNull
    public final LinearLayout actionComment;

    @NonNull
    public final LinearLayout actionLike;

    @NonNull
    public final LinearLayout actionMenu;

    @NonNull
    public final ExpandableTextView comment;

    @NonNull
    public final AppCompatImageView iconLike;

    @NonNull
    public final TextView likeNum;

    /**
     * The arguments arrive in a different order from the field declarations: the three sections
     * come first, then content, icon and title.
     */
    public ItemExpandableContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
            @NonNull LinearLayout sectionThree, @NonNull ExpandableTextView content,
            @NonNull AppCompatImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.content = content;
        this.icon = icon;
        this.title = title;
        // The aliases follow argument position: sectionOne becomes actionComment, sectionTwo
        // actionLike, sectionThree actionMenu, content comment, icon iconLike and title likeNum;
        // passing the three sections in another order would silently swap which action each alias
        // names.
        this.actionComment = sectionOne;
        this.actionLike = sectionTwo;
        this.actionMenu = sectionThree;
        this.comment = content;
        this.iconLike = icon;
        this.likeNum = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
