package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

public final class CardContainerBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardView;

  /** The card's content (cl_content), the area FollowEventPop makes clickable. */
  @NonNull
  public final ConstraintLayout clContent;

  // The card serves as the root; the layout argument is its content.
  public CardContainerBinding(@NonNull ConstraintLayout layout, @NonNull MaterialCardView cardView) {
    this.cardView = cardView;
    this.clContent = layout;
  }

  /** Over layout pop_follow_event (FollowEventPop): a card holding cl_content. */
  @NonNull
  public static CardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.pop_follow_event, null, false);
    int id = R.id.cl_content;
    ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
    if (clContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CardContainerBinding(clContent, (MaterialCardView) rootView);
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
