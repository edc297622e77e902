/*
 * Holds a dialog's radio group and three radio buttons under a constraint-layout root, all passed
 * to the constructor. The class keeps references only, so any selection handling lives in the code
 * that reads options or the buttons.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class RadioGroupDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RadioGroup options;

    @NonNull
    public final RadioButton optionFirst;

    @NonNull
    public final RadioButton optionSecond;

    @NonNull
    public final RadioButton optionThird;

    /**
     * The three buttons share one type, so the compiler cannot catch first, second and third
     * passed in the wrong order.
     */
    public RadioGroupDialogBinding(@NonNull ConstraintLayout root, @NonNull RadioGroup options,
                                   @NonNull RadioButton optionFirst,
                                   @NonNull RadioButton optionSecond, @NonNull RadioButton optionThird) {
        this.root = root;
        this.options = options;
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
        this.optionThird = optionThird;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
