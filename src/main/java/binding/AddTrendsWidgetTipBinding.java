/*
 * Holds the views of the add-trends widget tip dialog: its root layout, a close button, an
 * embedded trend item binding and two text views. All of them are set once by the constructor and
 * exposed as final fields. getRoot returns the root view, as ViewBinding requires.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that AddTrendsWidgetTipDialog looks up in its layout, in the order it passes them. */
public final class AddTrendsWidgetTipBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView actionClose;

  @NonNull
  public final app.ui.binding.GoogleTrendItemBinding layoutWidgetTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAdd;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMore;

  /**
   * Arguments must come in the dialog's lookup order, and nothing here checks them against null.
   */
  public AddTrendsWidgetTipBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView actionClose, @NonNull app.ui.binding.GoogleTrendItemBinding layoutWidgetTip, @NonNull androidx.appcompat.widget.AppCompatTextView tvAdd, @NonNull androidx.appcompat.widget.AppCompatTextView tvMore) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.layoutWidgetTip = layoutWidgetTip;
    this.tvAdd = tvAdd;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Always the ConstraintLayout passed to the constructor.
    return rootView;
  }
}
