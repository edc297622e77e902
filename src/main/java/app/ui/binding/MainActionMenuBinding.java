/*
 * Wraps main_action_menu, whose FrameLayout root holds one required view, the action_map
 * MaterialCardView. inflate passes the new root to bind. bind throws a NullPointerException naming
 * action_map when that view is absent.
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

/** Binding of layout main_action_menu: one field per view with an id. */
public final class MainActionMenuBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView actionMap;

  public MainActionMenuBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.google.android.material.card.MaterialCardView actionMap) {
    this.rootView = rootView;
    this.actionMap = actionMap;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. addView runs only when attachToParent is
    // true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.main_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, action_map is the only id that can reach the message below.
    missingId: {
      id = R.id.action_map;
      com.google.android.material.card.MaterialCardView actionMap = ViewBindings.findChildViewById(rootView, id);
      if (actionMap == null) {
        break missingId;
      }
      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new MainActionMenuBinding((android.widget.FrameLayout) rootView, actionMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
