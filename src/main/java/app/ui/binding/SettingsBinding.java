package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two ConstraintLayouts appear here: rootView is the outer one that getRoot returns, and
 * constraintLayout is a nested child.
 */
public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LinearLayout firstLinearLayout;
    @NonNull
    public final LinearLayout secondLinearLayout;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * The first ConstraintLayout argument becomes the root and the second becomes the child field;
     * the two LinearLayouts map in order to firstLinearLayout and secondLinearLayout.
     */
    public SettingsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.constraintLayout = constraintLayout2;
        this.imageView = appCompatImageView;
        this.firstLinearLayout = linearLayout;
        this.secondLinearLayout = linearLayout2;
        this.textView = appCompatTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
