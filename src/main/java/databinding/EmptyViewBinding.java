/*
 * Binds an already-inflated empty_view tree, such as the view a ViewStub returns, by looking up
 * its picture and failing at once with the resource name if that view is absent.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.R;

/** Binding of layout empty_view (an empty list's picture), which the listen list's ViewStub inflates. */
public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivEmpty;

  private EmptyViewBinding(@NonNull View rootView, @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // findViewById also checks the root and every descendant, so iv_empty may sit at any depth.
    ImageView ivEmpty = rootView.findViewById(R.id.iv_empty);
    if (ivEmpty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_empty)));
    }
    return new EmptyViewBinding(rootView, ivEmpty);
  }
}
