/*
 * Holds a LinearLayout row with its avatar image, name text and time text, each passed in already
 * found and never replaced because every field is final; getRoot returns the LinearLayout for the
 * caller to place in its parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class ItemAvatarTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView time;

    public ItemAvatarTextBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar,
            @NonNull TextView name, @NonNull TextView time) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.time = time;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
