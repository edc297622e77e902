package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telrenia.android.localnews.widget.SafeShapeImageView;

import d5.a_2;

/**
 * Binding with a LinearLayout root and one SafeShapeImageView. getRoot returns the LinearLayout,
 * never the image view.
 */
public final class ShapeImageBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SafeShapeImageView image;

    public ShapeImageBinding(@NonNull LinearLayout rootView,
                             @NonNull SafeShapeImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
