package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import d5.a_2;

/**
 * Two LinearLayouts: the root returned by getRoot and a nested secondary panel, both fixed at
 * construction.
 */
public final class TwoPanelBinding implements a_2 {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout secondary;

    public TwoPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout secondaryRoot) {
        this.root = rootView;
        this.secondary = secondaryRoot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
