/*
 * Typed holder for a LinearLayout root with two card views, each with its own inner LinearLayout,
 * and a divider view. Nothing is looked up here; the caller passes every view to the constructor,
 * which stores them, and getRoot hands back the LinearLayout root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;


public final class CardGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialCardView cardA;

  @NonNull
  public final LinearLayout panelA;

  @NonNull
  public final MaterialCardView cardB;

  @NonNull
  public final LinearLayout panelB;

  @NonNull
  public final View divider;

  public CardGridBinding(@NonNull LinearLayout root, @NonNull MaterialCardView cardA,
      @NonNull LinearLayout panelA, @NonNull MaterialCardView cardB,
      @NonNull LinearLayout panelB, @NonNull View divider) {
    this.root = root;
    this.cardA = cardA;
    this.panelA = panelA;
    this.cardB = cardB;
    this.panelB = panelB;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
