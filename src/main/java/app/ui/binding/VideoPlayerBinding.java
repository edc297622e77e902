/*
 * Holds a video item's views: the player, a thumbnail, three Lottie animations for loading, replay
 * and like, a seek bar, a time text, a divider, and a nested controls binding. The constructor
 * stores each one as passed, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrenia.android.localnews.widget.SeekBarModeView;

import androidx.viewbinding.ViewBinding;

public final class VideoPlayerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * likeAnimation, loadingAnimation and replayAnimation are separate Lottie views of the same
     * type, told apart only by their constructor position.
     */
    @NonNull
    public final LottieAnimationView likeAnimation;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * Holds another binding object rather than a view, so its views are reached through it.
     */
    @NonNull
    public final ItemNewsActionBinding controls;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final View divider;

    @NonNull
    public final PlayerView player;

    @NonNull
    public final LottieAnimationView replayAnimation;

    /**
     * 进度
     */
    @NonNull
    public final SeekBarModeView seekBar;

    @NonNull
    public final TextView timeText;

    /**
     * The three LottieAnimationView arguments run loading, replay, like. Swapping them compiles
     * but binds the wrong animations.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout root, @NonNull ItemNewsActionBinding controls,
                              @NonNull AppCompatImageView thumbnail, @NonNull LottieAnimationView loadingAnimation,
                              @NonNull LottieAnimationView replayAnimation, @NonNull LottieAnimationView likeAnimation,
                              @NonNull PlayerView player, @NonNull View divider,  @NonNull SeekBarModeView seekBar,
                              @NonNull TextView timeText) {
        this.root = root;
        this.controls = controls;
        this.thumbnail = thumbnail;
        this.loadingAnimation = loadingAnimation;
        this.replayAnimation = replayAnimation;
        this.likeAnimation = likeAnimation;
        this.player = player;
        this.divider = divider;
        this.seekBar = seekBar;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
