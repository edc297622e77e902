/*
 * Wraps the root of activity_candidate, a ConstraintLayout, in a ViewBinding that holds nothing
 * but that root. The three-argument inflate builds the tree and ends in bind, or a caller passes
 * an inflated root to bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_candidate: the root only (its screen builds it from the inflated root). */
public final class ActivityCandidateBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public ActivityCandidateBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root's layout params come from parent without adding it;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCandidateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout; no child ids are
    // checked.
    return new ActivityCandidateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }
}
