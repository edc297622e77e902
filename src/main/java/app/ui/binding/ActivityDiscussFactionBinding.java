/*
 * Wraps the ConstraintLayout root of activity_discuss_faction in a ViewBinding that exposes only
 * that root. The three-argument inflate creates the tree and passes its root to bind, and callers
 * that already hold the root can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_discuss_faction: the root only (its screen builds it from the inflated root). */
public final class ActivityDiscussFactionBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public ActivityDiscussFactionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscussFactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params for that
    // parent without adding it; attaching is the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_discuss_faction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscussFactionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child ids are resolved; the cast throws ClassCastException if the root is not a
    // ConstraintLayout.
    return new ActivityDiscussFactionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }
}
