package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout layout_item_task_ranking_list_amazon_card (the ranking list's Amazon card),
 * which its screen binds from the included view; no view of it is named.
 */
public final class LayoutAmazonCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutAmazonCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAmazonCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutAmazonCardBinding((LinearLayout) rootView);
  }
}
