/*
 * Bundles a constraint-layout form's image, three text inputs and a text view, and exposes three
 * of them a second time under other field names. The constructor is the only way in and finds no
 * views itself, so the caller supplies each one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final AppCompatEditText firstInput;
    @NonNull
    public final AppCompatEditText secondInput;
    @NonNull
    public final AppCompatEditText thirdInput;
    @NonNull
    public final AppCompatTextView titleText;

    /** The same views under the names of SearchCityNoFindDialog, its one builder. */
    @NonNull
    public final ShapeableImageView actionClose;

    @NonNull
    public final AppCompatEditText etCity;

    @NonNull
    public final AppCompatTextView tvSubmit;

    public EditFormBinding(@NonNull ConstraintLayout root,
                           @NonNull ShapeableImageView avatarImage,
                           @NonNull AppCompatEditText firstInput,
                           @NonNull AppCompatEditText secondInput,
                           @NonNull AppCompatEditText thirdInput,
                           @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.titleText = titleText;
        // Each alias is set from the same argument as its partner, so actionClose is avatarImage,
        // etCity is secondInput and tvSubmit is titleText; a change made through one name shows
        // through the other, since both hold one object.
        this.actionClose = avatarImage;
        this.etCity = secondInput;
        this.tvSubmit = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
