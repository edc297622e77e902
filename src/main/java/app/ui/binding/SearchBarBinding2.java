/*
 * Holds final references to the views of a panel built around an EditText inside a
 * ConstraintLayout root: two image views, the EditText, a LinearLayout, a RecyclerView and a
 * TextView. The binding only stores them; reading the input and filling the list happen in calling
 * code, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class SearchBarBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final LinearLayout historyLayout;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final TextView emptyText;

    /**
     * searchIcon and clearIcon share a type, so the argument order alone keeps them apart; no
     * argument is checked for null at run time.
     */
    public SearchBarBinding2(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatImageView searchIconView,
                              @NonNull EditText searchInputView,
                              @NonNull AppCompatImageView clearIconView,
                              @NonNull LinearLayout historyRoot,
                              @NonNull RecyclerView historyRecyclerView,
                              @NonNull TextView emptyView) {
        this.root = rootView;
        this.searchIcon = searchIconView;
        this.searchInput = searchInputView;
        this.clearIcon = clearIconView;
        this.historyLayout = historyRoot;
        this.historyList = historyRecyclerView;
        this.emptyText = emptyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
