/*
 * Wraps the LinearLayout root of activity_exchange_points in a ViewBinding with no child view
 * fields. Both inflate methods end in bind, which checks the root it is given for null and then
 * casts it.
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

/** Binding of layout activity_exchange_points: one field per view with an id. */
public final class ActivityExchangePointsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  public ActivityExchangePointsBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangePointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned with no LayoutParams built from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangePointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root for that parent but leaves adding it
    // to the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exchange_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangePointsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No children are looked up; the cast throws ClassCastException if the root is not a
    // LinearLayout.
    return new ActivityExchangePointsBinding((android.widget.LinearLayout) rootView);
  }
}
