package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a LinearLayout.
 */
public final class ListItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivFirst;

    @NonNull
    public final AppCompatImageView ivSecond;

    @NonNull
    public final AppCompatTextView tvFirst;

    @NonNull
    public final AppCompatTextView tvSecond;

    @NonNull
    public final View divider;

    /**
     * Arguments are positional and come in pairs of the same type. Swapping ivFirst with ivSecond,
     * or tvFirst with tvSecond, compiles and binds the wrong views.
     */
    public ListItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivFirst, @NonNull AppCompatImageView ivSecond, @NonNull AppCompatTextView tvFirst, @NonNull AppCompatTextView tvSecond, @NonNull View divider) {
        this.rootView = rootView;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.divider = divider;
    }

    /**
     * Returns rootView, the LinearLayout passed first.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
