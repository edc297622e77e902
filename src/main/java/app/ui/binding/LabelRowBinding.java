/*
 * Holds final references to a LinearLayout root and its three AppCompatTextViews, named by
 * position as left, center and right; the constructor sets them once and getRoot returns the
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;


public final class LabelRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatTextView leftText;

    @NonNull
    public final AppCompatTextView centerText;

    @NonNull
    public final AppCompatTextView rightText;

    /**
     * All three text views share one type, so the order of arguments alone decides which field
     * gets which view.
     */
    public LabelRowBinding(@NonNull LinearLayout rootView,
                            @NonNull AppCompatTextView leftView,
                            @NonNull AppCompatTextView centerView,
                            @NonNull AppCompatTextView rightView) {
        this.root = rootView;
        this.leftText = leftView;
        this.centerText = centerView;
        this.rightText = rightView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
