/*
 * Wraps the LinearLayout root of an avatar item for view-binding callers; the constructor keeps
 * only that root, and getRoot returns it unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class AvatarItemBinding4 implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Callers must still pass a non-null image view, but only root is stored in the binding.
     */
    public AvatarItemBinding4(@NonNull LinearLayout root, @NonNull ShapeableImageView image) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
