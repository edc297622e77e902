/*
 * Holds a search screen's views: the input, clear and search icons, result and history lists, an
 * empty-state container with its text, and a title. The constructor stores each view as passed,
 * and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SearchResultsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Set from the constructor's third argument, right after searchInput.
     */
    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final TextView emptyText;

    /**
     * historyList and resultList are both RecyclerView, so their constructor positions, resultList
     * first, must not be swapped.
     */
    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final AppCompatTextView title;

    /**
     * The argument order follows the constructor, not the field declaration order. The two
     * AppCompatImageViews, clearButton then searchIcon, and the two RecyclerViews can be swapped
     * without a compile error.
     */
    public SearchResultsBinding(@NonNull LinearLayout root, @NonNull EditText searchInput, @NonNull AppCompatImageView clearButton,
                                @NonNull AppCompatImageView searchIcon, @NonNull RecyclerView resultList,
                                @NonNull RecyclerView historyList, @NonNull LinearLayout emptyContainer,
                                @NonNull TextView emptyText, @NonNull AppCompatTextView title) {
        this.root = root;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.searchIcon = searchIcon;
        this.resultList = resultList;
        this.historyList = historyList;
        this.emptyContainer = emptyContainer;
        this.emptyText = emptyText;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
