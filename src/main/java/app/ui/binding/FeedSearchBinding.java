package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import d5.a_2;

/**
 * Holds the feed search screen's views. Every field is final and assigned only in the constructor,
 * so a binding never swaps a view after it is built.
 */
public final class FeedSearchBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final LinearLayout historyContainer;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final TextView emptyText;

    public FeedSearchBinding(@NonNull ConstraintLayout rootView,
                             @NonNull AppCompatImageView backIcon,
                             @NonNull EditText searchInput,
                             @NonNull AppCompatImageView clearIcon,
                             @NonNull LinearLayout historyContainer,
                             @NonNull RecyclerView resultList,
                             @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.historyContainer = historyContainer;
        this.resultList = resultList;
        this.emptyText = emptyText;
    }

    /**
     * Returns the same ConstraintLayout given to the constructor. Callers needing its concrete
     * type read rootView, since this return type is plain View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
