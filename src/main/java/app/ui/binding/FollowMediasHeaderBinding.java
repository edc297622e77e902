/*
 * Inflates the media-list header layout and wraps its ConstraintLayout root and the RecyclerView
 * found under it. inflate fails fast with a NullPointerException naming the list's id when no such
 * view exists, so a binding never holds a missing list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import app.resource.LayoutRes;
import resource.ResourceIds;

public final class FollowMediasHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public FollowMediasHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowMediasHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root takes parent's layout params; the manual
    // addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.item_follow_medias_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id = ResourceIds.media_list;
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
    if (recyclerView != null) {
      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new FollowMediasHeaderBinding((ConstraintLayout) root, recyclerView);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
