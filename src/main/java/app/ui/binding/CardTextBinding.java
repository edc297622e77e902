/*
 * Pairs a MaterialCardView root with one TextView; both arrive ready-made through the constructor,
 * no lookup happens here, and getRoot returns the card as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;


public final class CardTextBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView textView;

  public CardTextBinding(@NonNull MaterialCardView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
