package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * FrameLayout root wrapping a LinearLayout and a RecyclerView; both children are fixed at
 * construction, and getRoot returns the frame.
 */
public final class FrameRecyclerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public FrameRecyclerBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
