/*
 * Inflates the election candidate summary item and gathers its three candidate lists into fields,
 * one RecyclerView each for the democrat, neutral and republic entries. inflate looks up six views
 * in a fixed order. The first absent view stops the lookup and raises a NullPointerException
 * naming its id. The three header layouts must exist for inflation to succeed, but they are not
 * kept. getRoot then returns the ConstraintLayout at the top of the inflated item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutRes;
import resource.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CandidateSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView democratList;

  @NonNull
  public final RecyclerView neutralList;

  @NonNull
  public final RecyclerView republicList;

  public CandidateSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView democratList, @NonNull RecyclerView neutralList,
      @NonNull RecyclerView republicList) {
    this.rootView = rootView;
    this.democratList = democratList;
    this.neutralList = neutralList;
    this.republicList = republicList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that parent only supplies layout params, then adds the
   * root to parent by hand when attachToParent is true. Inflating with attachToRoot true would
   * return the parent rather than the item, so the order of steps keeps root the item itself.
   */
  @NonNull
  public static CandidateSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.item_election_candidate_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the id currently being checked, so after a break it names the view that was
    // missing. For example, if the democrat list is found but democrat_candidate_header is not,
    // the message names democrat_candidate_header.
    int id;
    missingId: {
      id = ResourceIds.democrat;
      RecyclerView democratList = ViewBindings.findChildViewById(root, id);
      if (democratList == null) {
        break missingId;
      }

      id = ResourceIds.democrat_candidate_header;
      LinearLayout democratCandidateHeader = ViewBindings.findChildViewById(root, id);
      if (democratCandidateHeader == null) {
        break missingId;
      }

      id = ResourceIds.neutral;
      RecyclerView neutralList = ViewBindings.findChildViewById(root, id);
      if (neutralList == null) {
        break missingId;
      }

      id = ResourceIds.neutral_candidate_header;
      LinearLayout neutralCandidateHeader = ViewBindings.findChildViewById(root, id);
      if (neutralCandidateHeader == null) {
        break missingId;
      }

      id = ResourceIds.public_candidate_header;
      LinearLayout publicCandidateHeader = ViewBindings.findChildViewById(root, id);
      if (publicCandidateHeader == null) {
        break missingId;
      }

      id = ResourceIds.republic;
      RecyclerView republicList = ViewBindings.findChildViewById(root, id);
      if (republicList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new CandidateSummaryBinding((ConstraintLayout) root, democratList, neutralList,
          republicList);
    }
    // getResourceName turns the int id into its full resource name, so the exception message shows
    // a readable name instead of a number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
