package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root CardView. Children are reached through the root.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Only rootView is stored, and getRoot returns it.
   */
  public CardBinding(@NonNull CardView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
