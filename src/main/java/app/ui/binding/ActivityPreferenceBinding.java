/*
 * Wraps the preference layout, whose only bound view is its FrameLayout root, exposed both through
 * getRoot and as mainContent.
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

/** Binding of layout activity_preference: one field per view with an id. */
public final class ActivityPreferenceBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either reference act on one view.
   */
  @NonNull
  public final android.widget.FrameLayout mainContent;

  public ActivityPreferenceBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout mainContent) {
    this.rootView = rootView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no id lookup: the same view is cast once for each field. The explicit check gives callers
   * that ignore the annotation a NullPointerException naming rootView. A root that is not a
   * FrameLayout fails with ClassCastException.
   */
  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityPreferenceBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) rootView);
  }
}
