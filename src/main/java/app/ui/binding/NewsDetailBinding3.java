package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.telrenia.android.localnews.ui.ad.BannerAdContainer;
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView;

/**
 * Binding for a ConstraintLayout screen; the header is held as a nested IncludeHeaderBinding
 * rather than as a single view.
 */
public final class NewsDetailBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final IncludeHeaderBinding headerBinding;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final BannerAdContainer bannerAdContainer;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final InteractionCommentView interactionCommentView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * A ViewStub is removed from the hierarchy once it is inflated, so after that this field no
     * longer reaches the inflated content.
     */
    @NonNull
    public final ViewStub viewStub;

    public NewsDetailBinding3(@NonNull ConstraintLayout constraintLayout, @NonNull IncludeHeaderBinding includeHeaderBinding, @NonNull MaterialButton materialButton, @NonNull BannerAdContainer bannerAdContainer, @NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull InteractionCommentView interactionCommentView, @NonNull ProgressBar progressBar, @NonNull ViewStub viewStub) {
        this.rootView = constraintLayout;
        this.headerBinding = includeHeaderBinding;
        this.button = materialButton;
        this.bannerAdContainer = bannerAdContainer;
        this.linearLayout = linearLayout;
        this.frameLayout = frameLayout;
        this.interactionCommentView = interactionCommentView;
        this.progressBar = progressBar;
        this.viewStub = viewStub;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer ConstraintLayout, not the header's root.
        return this.rootView;
    }
}
