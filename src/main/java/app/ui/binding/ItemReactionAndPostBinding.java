/*
 * Wraps an inflated item_reaction_and_post layout, a LinearLayout holding two TextViews, so
 * callers reach the title and description views as typed fields instead of looking them up each
 * time. Both inflate overloads build the view tree and hand its root to bind. bind resolves every
 * child once and builds the instance. bind can also be called on a view inflated elsewhere, as
 * long as that view's root is a LinearLayout containing both ids.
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
/** Binding of layout item_reaction_and_post: a reaction (comment) or a post of the user, with the news it is on. */
public final class ItemReactionAndPostBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDesc;

  public ItemReactionAndPostBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvDesc) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReactionAndPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_width and layout_height attributes are not applied until a parent assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReactionAndPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. Attaching is
    // always false here, so the returned view is the item's own LinearLayout and not the parent,
    // and attaching happens through addView when asked.
    View root = inflater.inflate(R.layout.item_reaction_and_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReactionAndPostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for lookup failures. id is set before each lookup, so
    // after a break it holds the first id not found, which is tv_title if both are missing.
    missingId: {
      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      android.widget.TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      return new ItemReactionAndPostBinding((android.widget.LinearLayout) rootView, tvTitle, tvDesc);
    }
    // The numeric id is turned into its resource name, such as package:id/tv_desc, so the
    // exception message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
