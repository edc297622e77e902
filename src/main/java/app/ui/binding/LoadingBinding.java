package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Loading screen binding that holds both a ProgressBar and a Lottie animation view. Nothing here
 * decides which one is shown.
 */
public final class LoadingBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final LottieAnimationView loadingAnimation;

    @androidx.annotation.NonNull
    public final TextView messageText;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    /**
     * The arguments come as progress bar, animation, then message, unlike the field order. The
     * three types differ, so a misordered call fails to compile.
     */
    public LoadingBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                           @androidx.annotation.NonNull ProgressBar progressBar,
                           @androidx.annotation.NonNull LottieAnimationView loadingAnimation,
                           @androidx.annotation.NonNull TextView messageText) {
        this.rootView = rootView;
        this.loadingAnimation = loadingAnimation;
        this.messageText = messageText;
        this.progressBar = progressBar;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
