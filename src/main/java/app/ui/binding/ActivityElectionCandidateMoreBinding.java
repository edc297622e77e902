/*
 * Wraps the root of activity_election_candidate_more, a NestedScrollView, in a ViewBinding that
 * holds only that root. The three-argument inflate builds the tree and calls bind, and bind can
 * also be given a root inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_election_candidate_more: the root only (its screen builds it from the inflated root). */
public final class ActivityElectionCandidateMoreBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  public ActivityElectionCandidateMoreBinding(@NonNull androidx.core.widget.NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectionCandidateMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the scroll view, not parent; attaching
    // follows only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_election_candidate_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectionCandidateMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only the root's class is checked, by this cast: a root that is not a NestedScrollView throws
    // ClassCastException.
    return new ActivityElectionCandidateMoreBinding((androidx.core.widget.NestedScrollView) rootView);
  }
}
