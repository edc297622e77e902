/*
 * Holds a card view and the five AppCompatTextViews shown on it: title, subtitle, time, source and
 * count. All of them are set once by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class StatCardBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final CardView rootView;

    @androidx.annotation.NonNull
    public final AppCompatTextView countView;

    @androidx.annotation.NonNull
    public final AppCompatTextView sourceView;

    @androidx.annotation.NonNull
    public final AppCompatTextView subtitleView;

    @androidx.annotation.NonNull
    public final AppCompatTextView timeView;

    @androidx.annotation.NonNull
    public final AppCompatTextView titleView;

    /**
     * The parameters run title, subtitle, time, source, count, while the fields are declared in
     * another order. All five share one type, so a misordered call compiles and shows text in the
     * wrong place.
     */
    public StatCardBinding(@androidx.annotation.NonNull CardView rootView,
                            @androidx.annotation.NonNull AppCompatTextView titleView,
                            @androidx.annotation.NonNull AppCompatTextView subtitleView,
                            @androidx.annotation.NonNull AppCompatTextView timeView,
                            @androidx.annotation.NonNull AppCompatTextView sourceView,
                            @androidx.annotation.NonNull AppCompatTextView countView) {
        this.rootView = rootView;
        this.countView = countView;
        this.sourceView = sourceView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
