/*
 * Holds a row with a SwitchCompat toggle and two texts under a ConstraintLayout root, which
 * getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class SwitchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitleTip;

    /**
     * Parameter order differs from field order: firstText goes to tvDesc, secondText to
     * tvTitleTip, and rootView comes last, so callers must pass the description text before the
     * title tip text.
     */
    public SwitchBinding(@NonNull TextView firstText,
                         @NonNull TextView secondText,
                         @NonNull SwitchCompat toggle,
                         @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.toggle = toggle;
        this.tvDesc = firstText;
        this.tvTitleTip = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
