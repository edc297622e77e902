/*
 * Wraps the election screen's root ConstraintLayout and names no child views. inflate builds
 * activity_election without attaching it, adds it to the parent when asked, then passes the root
 * to bind, which checks it and casts it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_election: the root only (its screen builds it from the inflated root). */
public final class ActivityElectionBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public ActivityElectionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.activity_election, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectionBinding bind(@NonNull View rootView) {
    // A null root throws with the message "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException.
    return new ActivityElectionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }
}
