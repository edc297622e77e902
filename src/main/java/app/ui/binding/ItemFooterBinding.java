package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import d5.a_2;

/**
 * root and content are both ConstraintLayouts, so either value fits either parameter. getRoot
 * returns root, the view a caller attaches to a parent.
 */
public final class ItemFooterBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView text;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatImageView icon;

    public ItemFooterBinding(@NonNull ConstraintLayout root, @NonNull TextView text,
                                @NonNull ConstraintLayout content, @NonNull AppCompatImageView icon) {
        this.root = root;
        this.text = text;
        this.content = content;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
