/*
 * Inflates the news image item layout and binds its single SafeShapeImageView, whose lookup either
 * succeeds or throws with the missing id's resource name; getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telrenia.android.localnews.widget.SafeShapeImageView;


public final class ShapeImageBinding implements ViewBinding {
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

    @NonNull
    public static ShapeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps root as the inflated view itself; it is added
        // to parent only on request, so a null parent is allowed only when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.item_news_image_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShapeImageBinding bind(@NonNull View rootView) {
        // The image is the only required child; if it is absent the thrown message names its id
        // entry, and on success the cast requires the layout root to be a LinearLayout.
        int id = R.id.image;
        SafeShapeImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ShapeImageBinding((LinearLayout) rootView, image);
    }
}
