/*
 * Holds a loading view made of a LinearLayout root around a ConstraintLayout with a message text,
 * a circular progress indicator and a retry text, each a final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;


public final class LoadingBinding2 implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView messageText;

    /** Progress indicator. */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final TextView retryText;

    /**
     * Fields take the arguments in order; messageText and retryText are both TextView, so their
     * order alone decides which view each field names.
     */
    public LoadingBinding2(
            @NonNull LinearLayout rootView,
            @NonNull ConstraintLayout content,
            @NonNull TextView messageText,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull TextView retryText
    ) {
        this.rootView = rootView;
        this.content = content;
        this.messageText = messageText;
        this.progressIndicator = progressIndicator;
        this.retryText = retryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
