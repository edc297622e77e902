/*
 * Bundles an editable card's views, its outer and inner constraint layouts, the card, an image, an
 * edit field and a label, as final fields so calling code reaches each one directly. The views
 * arrive already found; nothing is looked up here, and getRoot returns the outer layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class EditCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView shapeImageView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  /**
   * The parameter names don't match all field names: imageView is stored as shapeImageView, and
   * textView as appCompatTextView. editText is passed before textView.
   */
  public EditCardBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatEditText editText, @NonNull AppCompatTextView textView) {
    // rootView and constraintLayout are both ConstraintLayouts, so passing them in each other's
    // slot compiles yet makes getRoot return the inner layout.
    this.rootView = rootView;
    this.cardView = cardView;
    this.shapeImageView = imageView;
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.appCompatTextView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
