package databinding;

import android.view.View;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout layout_item_task_ranking_list_amazon_card (the ranking list's Amazon card),
 * which its screen binds from the included view; no view of it is named.
 */
public final class LayoutAmazonCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private LayoutAmazonCardBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAmazonCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutAmazonCardBinding((CardView) rootView);
  }
}
