/*
 * Holds the views of a news detail screen: a toolbar include, a more-news button, a banner ad
 * container, content containers, the bottom comment bar, a progress bar and an error stub. The
 * constructor stores each argument in its own field, in argument order. The getters at the end
 * return three of these fields again under other names and do no lookups of their own.
 */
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

public final class NewsDetailBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * This is a nested binding, not a view, so the toolbar's own views are reached through its
     * fields.
     */
    @NonNull
    public final IncludeHeaderBinding actionMenu;
    @NonNull
    public final MaterialButton actionMoreNews;
    @NonNull
    public final BannerAdContainer bannerAd;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final InteractionCommentView interactionView;
    @NonNull
    public final ProgressBar loadBar;
    /**
     * Once ViewStub.inflate runs, the stub removes itself from the hierarchy, so this field then
     * refers to a view that is no longer on screen. The view returned by inflate is the one to use
     * after that.
     */
    @NonNull
    public final ViewStub stubError;

    /**
     * The nine arguments map by position to the nine fields. content is the LinearLayout and
     * flContent the FrameLayout, so two containers of different types sit side by side.
     */
    public NewsDetailBinding3(@NonNull ConstraintLayout constraintLayout, @NonNull IncludeHeaderBinding includeHeaderBinding, @NonNull MaterialButton materialButton, @NonNull BannerAdContainer bannerAdContainer, @NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull InteractionCommentView interactionCommentView, @NonNull ProgressBar progressBar, @NonNull ViewStub viewStub) {
        this.rootView = constraintLayout;
        this.actionMenu = includeHeaderBinding;
        this.actionMoreNews = materialButton;
        this.bannerAd = bannerAdContainer;
        this.content = linearLayout;
        this.flContent = frameLayout;
        this.interactionView = interactionCommentView;
        this.loadBar = progressBar;
        this.stubError = viewStub;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /** The content frame (fl_content), read as frameLayout by the activity lifecycle. */
    @NonNull
    public FrameLayout getFrameLayout() {
        return flContent;
    }

    /** The toolbar include (action_menu). */
    @NonNull
    public IncludeHeaderBinding getHeader() {
        return actionMenu;
    }

    /** The bottom comment bar. */
    @NonNull
    public InteractionCommentView getCommentView() {
        return interactionView;
    }
}
