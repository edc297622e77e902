/*
 * Groups an avatar image, name and time texts and a Lottie animation view under a ConstraintLayout
 * root, which getRoot returns, so callers can set each one without lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;


public final class LottieCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView timeText;

    /**
     * Each argument is stored in the field of the same name; nameText and timeText are both
     * AppCompatTextView, so swapping them compiles and puts each value in the other's slot.
     */
    public LottieCardBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ShapeableImageView avatar,
                             @NonNull AppCompatTextView nameText,
                             @NonNull LottieAnimationView animationView,
                             @NonNull AppCompatTextView timeText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.animationView = animationView;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
