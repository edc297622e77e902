/*
 * Binds the item_election_candidate layout: a ConstraintLayout root with a background view, an
 * icon image and a follow text. Creation flows from inflate to bind. bind finds the three views in
 * the order background, icon, follow_text. It then either constructs the binding with the root
 * cast to ConstraintLayout or throws a NullPointerException naming the first id not found.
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

/** Binding of layout item_election_candidate: one field per view with an id. */
public final class ItemElectionCandidateBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class here; bind checks only that it is
   * present.
   */
  @NonNull
  public final android.view.View background;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  @NonNull
  public final android.widget.TextView followText;

  /**
   * Stores the views as given; all checking happens in bind before this is called.
   */
  public ItemElectionCandidateBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View background, @NonNull androidx.appcompat.widget.AppCompatImageView icon, @NonNull android.widget.TextView followText) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.followText = followText;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElectionCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElectionCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand returns the item's own root
    // rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.item_election_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElectionCandidateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      android.view.View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.icon;
      androidx.appcompat.widget.AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.follow_text;
      android.widget.TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }
      return new ItemElectionCandidateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, background, icon, followText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
