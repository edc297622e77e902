/*
 * Wraps a ConstraintLayout root and one TextView, exposing that TextView under two field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class TextOnlyBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /** Primary text shown in the item. */
    @NonNull
    public final TextView text;

    /** The same view as text: the dialog's OK button. */
    @NonNull
    public final TextView btnOk;

    public TextOnlyBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView text
    ) {
        this.rootView = rootView;
        this.text = text;
        // btnOk and text point to the same object, so a listener or text set through either one
        // changes the single view.
        this.btnOk = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
