/*
 * Binds a ConstraintLayout root and a single TextView, which the constructor stores under two
 * field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class SimpleTextBinding4 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView text;

    /** The same view as text: the dialog's OK button. */
    @NonNull
    public final TextView btnOk;

    /**
     * Passing one TextView sets both text and btnOk, so the two fields can never refer to
     * different views.
     */
    public SimpleTextBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
        this.root = rootView;
        this.text = textView;
        this.btnOk = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
