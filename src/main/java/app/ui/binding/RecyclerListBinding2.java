/*
 * Holds references to a LinearLayout-rooted view tree made of a nested EarthquakeItemBinding, a
 * RecyclerView, a footer LinearLayout and a title text, all supplied through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds a whole binding object rather than a single view, so the children it covers are
     * reached through it.
     */
    @NonNull
    public final EarthquakeItemBinding contentBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final AppCompatTextView titleView;

    public RecyclerListBinding2(@NonNull LinearLayout rootView, @NonNull EarthquakeItemBinding contentBinding, @NonNull RecyclerView recyclerView, @NonNull LinearLayout footerLayout, @NonNull AppCompatTextView titleView) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
