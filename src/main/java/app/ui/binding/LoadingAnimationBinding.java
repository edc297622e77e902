/*
 * Holds a loading screen's ConstraintLayout root with its Lottie animation, message text and
 * progress bar, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LoadingAnimationBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * 动画
     */
    @NonNull
    public final LottieAnimationView animation;

    /**
     * 文字
     */
    @NonNull
    public final TextView message;

    /**
     * 进度
     */
    @NonNull
    public final ProgressBar progress;

    /**
     * The argument order is root, progress, animation, message, which differs from the field
     * declaration order. The views have different types, so a wrong order fails to compile.
     */
    public LoadingAnimationBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progress,
                                   @NonNull LottieAnimationView animation, @NonNull TextView message) {
        this.root = root;
        this.progress = progress;
        this.animation = animation;
        this.message = message;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
