package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import d5.a_2;

/**
 * Binding for an input bar rooted in a ConstraintLayout. Its child views are kept as final fields.
 */
public final class InputBarBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final AppCompatImageView sendIcon;

    @NonNull
    public final View divider;

    /**
     * Each argument that has a field is stored without any check. The field receives exactly the
     * view passed in that position.
     */
    public InputBarBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView hintView,
                            @NonNull EditText inputView,
                            @NonNull AppCompatImageView sendView,
                            @NonNull LinearLayout backRoot,
                            @NonNull View dividerView) {
        this.root = rootView;
        this.hintText = hintView;
        this.inputEdit = inputView;
        this.sendIcon = sendView;
        this.divider = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
