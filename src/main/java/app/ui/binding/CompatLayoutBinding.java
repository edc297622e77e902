package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class CompatLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * Only rootView is kept in a field. item and itemRoot are accepted but not stored, so getRoot
     * is the sole access.
     */
    public CompatLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull ShapeableImageView item, @NonNull LinearLayoutCompat itemRoot) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
