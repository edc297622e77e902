/*
 * Inflates the item_bottom_common layout and wraps its LinearLayout root. The static inflate
 * builds the view and the binding in one step, and getRoot hands that root back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.LayoutRes;
import androidx.viewbinding.ViewBinding;

public final class BottomCommonBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    public BottomCommonBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static BottomCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent only supplies layout params here, because attach is false; the caller adds
        // the view to a parent itself.
        View rootView = inflater.inflate(LayoutRes.item_bottom_common, parent, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's top view must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout root = (LinearLayout) rootView;
        return new BottomCommonBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
