/*
 * Holds two AppCompatImageViews: the first constructor argument becomes the root returned by
 * getRoot, and the second is stored in imageView. The constructor only stores these references.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class TwoImageBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView rootView;
    @NonNull
    public final AppCompatImageView imageView;

    public TwoImageBinding(@NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2) {
        this.rootView = appCompatImageView;
        this.imageView = appCompatImageView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
