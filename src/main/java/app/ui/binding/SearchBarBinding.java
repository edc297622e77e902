/*
 * Holds a ConstraintLayout root with an editable search input, a shaped image and three text views
 * named as tabs. The constructor stores the views in the order it is given them. The three tabs
 * share a type, so passing them in a different order still compiles. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final AppCompatTextView tabA;

  @NonNull
  public final AppCompatTextView tabB;

  @NonNull
  public final AppCompatTextView tabC;

  public SearchBarBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatEditText searchInput, @NonNull ShapeableImageView icon,
      @NonNull AppCompatTextView tabA, @NonNull AppCompatTextView tabB,
      @NonNull AppCompatTextView tabC) {
    this.root = root;
    this.searchInput = searchInput;
    this.icon = icon;
    this.tabA = tabA;
    this.tabB = tabB;
    this.tabC = tabC;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
