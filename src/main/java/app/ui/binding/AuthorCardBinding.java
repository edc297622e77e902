/*
 * Bundles an author row's views (an avatar, an info container holding name and time texts, and a
 * divider) behind final fields, and returns the outer LinearLayout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.AvatarView;


public final class AuthorCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final View divider;

    /**
     * Arguments map in order onto the fields of the same name; nameText and timeText share a type,
     * so swapping them still compiles and shows each text in the other's place.
     */
    public AuthorCardBinding(@NonNull LinearLayout rootView,
                             @NonNull AvatarView avatar,
                             @NonNull LinearLayout infoContainer,
                             @NonNull AppCompatTextView nameText,
                             @NonNull AppCompatTextView timeText,
                             @NonNull View divider) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.infoContainer = infoContainer;
        this.nameText = nameText;
        this.timeText = timeText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
