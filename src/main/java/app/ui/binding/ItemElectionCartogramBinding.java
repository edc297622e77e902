/*
 * Binds the item_election_cartogram layout: a LinearLayout root with a name text, a
 * ConstraintLayout, two Guidelines and an electoral-votes text. inflate produces the root, and
 * bind resolves the five views in that order. Either all fields are present or no binding exists,
 * because a missing view ends in a NullPointerException naming its id.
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

/** Binding of layout item_election_cartogram: one field per view with an id. */
public final class ItemElectionCartogramBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * A ConstraintLayout nested below the root; it is distinct from rootView, which is a
   * LinearLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout flRoot;

  /**
   * Guidelines are views too, so they are looked up and required like any other child.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline1;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline2;

  @NonNull
  public final android.widget.TextView tvElectoralVotes;

  public ItemElectionCartogramBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvName, @NonNull androidx.constraintlayout.widget.ConstraintLayout flRoot, @NonNull androidx.constraintlayout.widget.Guideline guideline1, @NonNull androidx.constraintlayout.widget.Guideline guideline2, @NonNull android.widget.TextView tvElectoralVotes) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.flRoot = flRoot;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.tvElectoralVotes = tvElectoralVotes;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElectionCartogramBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElectionCartogramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_election_cartogram, parent, false);
    // addView needs a non-null parent, so callers passing true must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElectionCartogramBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in sequence. For instance, if guideline2 is absent, the lookups for
    // tv_name, fl_root and guideline1 have already succeeded, id is R.id.guideline2, and
    // tv_electoral_votes is never searched.
    missingId: {
      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.fl_root;
      androidx.constraintlayout.widget.ConstraintLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }
      id = R.id.guideline1;
      androidx.constraintlayout.widget.Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }
      id = R.id.guideline2;
      androidx.constraintlayout.widget.Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }
      id = R.id.tv_electoral_votes;
      android.widget.TextView tvElectoralVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvElectoralVotes == null) {
        break missingId;
      }
      return new ItemElectionCartogramBinding((android.widget.LinearLayout) rootView, tvName, flRoot, guideline1, guideline2, tvElectoralVotes);
    }
    // Reached only by a break; a successful pass returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
