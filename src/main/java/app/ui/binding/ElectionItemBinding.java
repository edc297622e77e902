/*
 * Inflates or binds the election_item layout: a ConstraintLayout root with two MaterialCardView
 * children, cardRed and cardBlue. Either inflate overload ends in bind, which looks up card_red
 * and then card_blue. The binding is built only when both cards exist. A missing card stops
 * binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout election_item: one field per view with an id. */
public final class ElectionItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardRed;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardBlue;

  public ElectionItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.card.MaterialCardView cardRed, @NonNull com.google.android.material.card.MaterialCardView cardBlue) {
    this.rootView = rootView;
    this.cardRed = cardRed;
    this.cardBlue = cardBlue;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, with parent used only for LayoutParams.
    View root = inflater.inflate(R.layout.election_item, parent, false);
    // parent must be non-null when attachToParent is true; the view is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectionItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    missingId: {
      id = R.id.card_red;
      com.google.android.material.card.MaterialCardView cardRed = ViewBindings.findChildViewById(rootView, id);
      if (cardRed == null) {
        break missingId;
      }
      // Reached only after card_red was found, so a message naming card_blue means card_red is
      // present.
      id = R.id.card_blue;
      com.google.android.material.card.MaterialCardView cardBlue = ViewBindings.findChildViewById(rootView, id);
      if (cardBlue == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout; the cast throws ClassCastException otherwise.
      return new ElectionItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cardRed, cardBlue);
    }
    // Converts the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
