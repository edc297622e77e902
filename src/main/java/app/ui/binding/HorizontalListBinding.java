/*
 * Holds a LinearLayout root and the HRecyclerView inside it, exactly as the constructor receives
 * them. There is no inflate or bind method here, so the caller supplies both views, and getRoot
 * returns the linear layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.HRecyclerView;

public final class HorizontalListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final HRecyclerView recyclerView;

    public HorizontalListBinding(@NonNull LinearLayout linearLayout, @NonNull HRecyclerView hRecyclerView) {
        this.rootView = linearLayout;
        this.recyclerView = hRecyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
