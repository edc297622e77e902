/*
 * Binds the language-switch hint layout: a close-action container and a hint text under a
 * constraint-layout root. inflate inflates with no parent and passes the result to bind. bind
 * finds action_close, then hint_content, and throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView text;

    /** The language hint's views under the names its dialog uses: text and container. */
    @NonNull
    public final TextView hintContent;

    @NonNull
    public final LinearLayout actionClose;

    public ItemTitleBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container, @NonNull TextView text) {
        this.root = root;
        this.container = container;
        this.text = text;
        this.hintContent = text;
        this.actionClose = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** Inflates dialog_hint_switch_language, the language switch hint. */
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root element's layout params are dropped and the view stays
        // unattached, so the caller must attach it.
        return bind(inflater.inflate(R.layout.dialog_hint_switch_language, null, false));
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        int id = R.id.action_close;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.hint_content;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // The root cast throws ClassCastException if the root is not a ConstraintLayout,
                // and it runs only after both children are found.
                return new ItemTitleBinding((ConstraintLayout) rootView, container, text);
            }
        }
        // id still holds the lookup that failed; for example, it is hint_content when action_close
        // was found but the text was not.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
