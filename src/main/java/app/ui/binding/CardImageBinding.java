/*
 * Holds a root LinearLayout, a CardView and five AppCompatImageViews as final fields for the code
 * that fills the photos; nothing is looked up here, and getRoot gives the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;


public final class CardImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView photo1;

  @NonNull
  public final AppCompatImageView photo2;

  @NonNull
  public final AppCompatImageView photo3;

  @NonNull
  public final AppCompatImageView photo4;

  @NonNull
  public final AppCompatImageView photo5;

  /**
   * The CardView is the sixth argument, between photo4 and photo5, so a call that passes the five
   * photos back to back will not compile.
   */
  public CardImageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView photo1,
      @NonNull AppCompatImageView photo2, @NonNull AppCompatImageView photo3,
      @NonNull AppCompatImageView photo4, @NonNull CardView cardView,
      @NonNull AppCompatImageView photo5) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.photo4 = photo4;
    this.photo5 = photo5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
