package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


/**
 * Binding with a RelativeLayout root, two ImageViews (imageView and icon) and one TextView. The
 * two image fields share a type, so their constructor order decides which is which.
 */
public final class ImageTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView textView;

    public ImageTextBinding(@NonNull RelativeLayout rootView,
                            @NonNull ImageView imageView,
                            @NonNull ImageView icon,
                            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.icon = icon;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The news cover under the name NewsListLoadContinuation reads: the second image, as
     * MelteVanQuickAddActivity builds the binding (root, flag, cover, title).
     */
    @NonNull
    public ImageView getIvNewsCover() {
        return icon;
    }

    /** The video/audio badge (the first image) under the name NewsListLoadContinuation reads. */
    @NonNull
    public ImageView getIvFlg() {
        return imageView;
    }
}
