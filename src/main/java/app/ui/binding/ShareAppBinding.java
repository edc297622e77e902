/*
 * Groups six views of a card layout, rootView included, behind ViewBinding. The class only stores
 * what the constructor receives and returns rootView from getRoot. There is no inflate or bind, so
 * the creator must find every view itself.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that InvokeAction looks up in its layout, in the order it passes them. */
public final class ShareAppBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView newsCover;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView newsSourceIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView newsSource;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView newsTitle;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View line;

  /**
   * Stores the arguments by position. newsSource and newsTitle share a type, so swapping them at a
   * call site compiles silently.
   */
  public ShareAppBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView newsCover, @NonNull com.google.android.material.imageview.ShapeableImageView newsSourceIcon, @NonNull androidx.appcompat.widget.AppCompatTextView newsSource, @NonNull androidx.appcompat.widget.AppCompatTextView newsTitle, @NonNull android.view.View line) {
    this.rootView = rootView;
    this.newsCover = newsCover;
    this.newsSourceIcon = newsSourceIcon;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.line = line;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
