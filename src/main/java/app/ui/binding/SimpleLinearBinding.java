/*
 * Wraps a LinearLayout on its own so it can be passed wherever a ViewBinding is expected; getRoot
 * returns that same layout and no child views are held.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


public final class SimpleLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public SimpleLinearBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
