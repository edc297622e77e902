/*
 * Binds a LinearLayout root holding a refresh button and a feedback text, finding both by id and
 * throwing with the name of the first missing id. bind is the only factory in the class, and the
 * constructor just stores the references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resource.ResourceIds;

public final class RefreshFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton refreshButton;

    @NonNull
    public final TextView feedbackText;

    public RefreshFeedbackBinding(@NonNull LinearLayout root,
            @NonNull MaterialButton refreshButton, @NonNull TextView feedbackText) {
        this.root = root;
        this.refreshButton = refreshButton;
        this.feedbackText = feedbackText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RefreshFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // A missing child leaves its id for the error.
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException before either child is searched.
            LinearLayout parentLayout = (LinearLayout)rootView;
            id = ResourceIds.mb_refresh;
            MaterialButton mbRefresh = ViewBindings.findChildViewById(rootView, id);
            if (mbRefresh == null) {
                break missingId;
            }

            id = ResourceIds.tv_feedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            // Reached only when both children were found; parentLayout is the same object as
            // rootView.
            return new RefreshFeedbackBinding(parentLayout, mbRefresh, tvFeedback);
        }
        // For a root with mb_refresh but no tv_feedback, id ends at tv_feedback and the message
        // ends in id/tv_feedback.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
