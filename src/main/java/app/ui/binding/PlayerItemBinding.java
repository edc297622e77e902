/*
 * Groups a ConstraintLayout root with an ItemNewsActionBinding held as controls, an image view, a
 * Lottie animation view and a news web view. The constructor only stores the five references, and
 * nothing is looked up or checked here, so the caller must build the nested controls object and
 * find the views first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrenia.android.localnews.widget.webview.video.NewsWebView;

public final class PlayerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ItemNewsActionBinding controls;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final NewsWebView webView;

    public PlayerItemBinding(@NonNull ConstraintLayout root, @NonNull ItemNewsActionBinding controls,
            @NonNull AppCompatImageView imageView, @NonNull LottieAnimationView lottieView,
            @NonNull NewsWebView webView) {
        this.root = root;
        this.controls = controls;
        this.imageView = imageView;
        this.lottieView = lottieView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
