package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a ConstraintLayout root to four text views. title and subtitle are plain TextView while
 * caption and detail are AppCompatTextView, so an AppCompatTextView fits any slot but a plain
 * TextView fits only the first two.
 */
public final class TextItemBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final AppCompatTextView caption;

    @NonNull
    public final AppCompatTextView detail;

    public TextItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull AppCompatTextView caption,
            @NonNull AppCompatTextView detail) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.detail = detail;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
