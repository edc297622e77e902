package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import d5.a_2;

public final class EditCardBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ShapeableImageView shapeImageView;

  @NonNull
  public final AppCompatEditText textView2;

  @NonNull
  public final AppCompatTextView textView1;

  /**
   * The parameter names don't match the field names: imageView is stored as shapeImageView, and
   * textView as textView1. textView2, an edit text, is passed before textView.
   */
  public EditCardBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView,
      @NonNull CardView cardView, @NonNull ConstraintLayout imageLayout,
      @NonNull AppCompatEditText textView2, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.shapeImageView = imageView;
    this.imageLayout = imageLayout;
    this.textView2 = textView2;
    this.textView1 = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
