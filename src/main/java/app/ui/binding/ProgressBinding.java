/*
 * Wraps dialog_load_video_insert, a constraint-layout root with one ProgressBar. inflate inflates
 * with no parent and passes the result to bind, which finds progress_bar or throws naming it, so a
 * returned binding always holds the bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates dialog_load_video_insert, the video insert's progress dialog. */
    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root carries no container layout params until the caller adds
        // it somewhere.
        return bind(inflater.inflate(R.layout.dialog_load_video_insert, null, false));
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.progress_bar));
        }
        // The cast requires the inflated root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        return new ProgressBinding((ConstraintLayout) rootView, progressBar);
    }
}
