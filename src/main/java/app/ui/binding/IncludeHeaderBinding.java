/*
 * Wraps the include_header layout: a ConstraintLayout root holding an image view (action_map) and
 * a plain view (task_view). inflate only builds the tree and delegates to bind. bind looks up
 * action_map first, then task_view, and throws naming the first id it cannot find.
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

/** Binding of layout include_header: one field per view with an id. */
public final class IncludeHeaderBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionMap;

  /**
   * Typed as a plain View, so bind accepts a view of any type that carries this id.
   */
  @NonNull
  public final android.view.View taskView;

  public IncludeHeaderBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionMap, @NonNull android.view.View taskView) {
    this.rootView = rootView;
    this.actionMap = actionMap;
    this.taskView = taskView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.include_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id at the id that failed, which is action_map or task_view,
    // and the lines after the block report it.
    missingId: {
      id = R.id.action_map;
      androidx.appcompat.widget.AppCompatImageView actionMap = ViewBindings.findChildViewById(rootView, id);
      if (actionMap == null) {
        break missingId;
      }
      id = R.id.task_view;
      android.view.View taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout; a different root type fails here with
      // ClassCastException.
      return new IncludeHeaderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionMap, taskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
