package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrenia.android.localnews.widget.AvatarView;

import d5.a_2;

/**
 * Author row with an avatar and two text views. nameText and timeText share a type, so only the
 * constructor's argument order tells them apart.
 */
public final class ItemAuthorBinding implements a_2 {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    public ItemAuthorBinding(@NonNull LinearLayout root, @NonNull AvatarView avatar,
                                @NonNull TextView nameText, @NonNull TextView timeText) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
