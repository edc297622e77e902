/*
 * Stores three TextViews under a LinearLayout root, with no lookup of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The same views under the names their readers use (the layout ids). */
  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPrizeValue;

  @NonNull
  public final TextView tvTicket;

  public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
      @NonNull TextView errorText, @NonNull TextView loadingText) {
    this.rootView = rootView;
    // The parameter names differ from the fields: emptyText goes to tvPosition, errorText to
    // tvPrizeValue and loadingText to tvTicket, so callers must pass the views in that order.
    this.tvPosition = emptyText;
    this.tvPrizeValue = errorText;
    this.tvTicket = loadingText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
