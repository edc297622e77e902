/*
 * Holds a layout's root ConstraintLayout and two TextViews, each reachable under two field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView firstText;

    @androidx.annotation.NonNull
    public final TextView secondText;

    /** firstText and secondText under the names of AdRewardBlockAdsRetainFragment (action_close, action_open). */
    @androidx.annotation.NonNull
    public final TextView actionClose;

    @androidx.annotation.NonNull
    public final TextView actionOpen;

    /**
     * Two views fill four fields. Setting text through actionClose changes firstText, because both
     * fields reference one object, and the same holds for actionOpen and secondText.
     */
    public TwoTextBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                           @androidx.annotation.NonNull TextView firstText,
                           @androidx.annotation.NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.actionClose = firstText;
        this.actionOpen = secondText;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
