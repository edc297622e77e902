/*
 * Gives typed access to a titled card: a LinearLayout root kept together with a CardView, a
 * FrameLayout container and a title text view, each stored as the constructor receives it. getRoot
 * returns the LinearLayout, not the card, so the outer wrapper is what gets attached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardTextBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView title;

  public CardTextBinding2(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout container, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
