package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for an input bar rooted in a ConstraintLayout. Its child views are kept as final fields.
 */
public final class InputBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /** Named as SearchBarView, its one builder, passes and reads them (layout_common_search_empty). */
    @NonNull
    public final TextView actionSubmit;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final AppCompatImageView sendIcon;

    /** The clean row (layout_clean), tapped like submit. */
    @NonNull
    public final LinearLayout hintText;

    @NonNull
    public final View viewLine;

    /**
     * Each argument is stored without any check. The field receives exactly the view passed in
     * that position.
     */
    public InputBarBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView actionSubmit,
                            @NonNull EditText inputEdit,
                            @NonNull AppCompatImageView sendIcon,
                            @NonNull LinearLayout hintText,
                            @NonNull View viewLine) {
        this.root = rootView;
        this.actionSubmit = actionSubmit;
        this.inputEdit = inputEdit;
        this.sendIcon = sendIcon;
        this.hintText = hintText;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
