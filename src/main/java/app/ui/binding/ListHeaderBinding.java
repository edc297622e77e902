/*
 * Groups a LinearLayout root with a RecyclerView and an AppCompatTextView. It defines no lookup of
 * its own, so the caller that builds it must supply all three views, found beforehand.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView headerText;

    public ListHeaderBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView headerText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
