/*
 * Builds a loading dialog view and exposes its progress bar, Lottie animation and message text as
 * typed fields. inflate creates the view tree with no parent and finds the three children in a
 * fixed order. It then passes them to the constructor, and any missing child aborts with an
 * exception naming its id. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

import com.airbnb.lottie.LottieAnimationView;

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
     * The parameter order is progressBar, then loadingAnimation, then messageText, which differs
     * from the field order. Callers must follow this list when passing arguments by position.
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

    /** Inflates dialog_loading_success with no parent and binds its views. */
    @androidx.annotation.NonNull
    public static LoadingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have nothing to build layout params
        // from. Whoever adds this view, for example to a dialog window, supplies the sizing.
        View rootView = inflater.inflate(R.layout.dialog_loading_success, null, false);
        // Holds the id currently being sought, so that after a break it identifies the absent
        // view.
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.loading_animation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // Reached only when all three children were found. The cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new LoadingBinding((ConstraintLayout) rootView, progressBar, loadingAnimation, messageText);
        }
        // Reports the missing view by resource name rather than raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
