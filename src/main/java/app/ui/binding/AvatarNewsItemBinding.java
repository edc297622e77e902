package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;

/**
 * Binding for a LinearLayout row with an AvatarView, two image views and two text views; all six
 * references are fixed at construction.
 */
public final class AvatarNewsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ShapeableImageView shapeableImageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final AppCompatTextView appCompatTextView;

    /**
     * Arguments are stored in the order given, so callers must pass the TextView before the
     * AppCompatTextView.
     */
    public AvatarNewsItemBinding(@NonNull LinearLayout linearLayout, @NonNull AvatarView avatarView, @NonNull AppCompatImageView appCompatImageView, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.avatarView = avatarView;
        this.imageView = appCompatImageView;
        this.shapeableImageView = shapeableImageView;
        this.textView = textView;
        this.appCompatTextView = appCompatTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
