package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardContainerBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardView;

  // The layout argument is accepted but not kept; the card serves as the root.
  public CardContainerBinding(@NonNull ConstraintLayout layout, @NonNull MaterialCardView cardView) {
    this.cardView = cardView;
  }

  /**
   * Callers that add getRoot() to a parent add the card, not the ConstraintLayout given to the
   * constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return cardView;
  }
}
