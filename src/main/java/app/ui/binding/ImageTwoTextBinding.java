/*
 * Bundles an image and two text views inside a RelativeLayout, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


public final class ImageTwoTextBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    /** Image view. */
    @NonNull
    public final ImageView imageView;

    /** First text. */
    @NonNull
    public final TextView titleText;

    /** Second text. */
    @NonNull
    public final TextView subtitleText;

    /**
     * Stores the views unchanged; titleText and subtitleText are both TextView, so passing them in
     * the wrong order compiles and shows only as swapped text.
     */
    public ImageTwoTextBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
