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
import com.google.gson.internal.h_2;

import androidx.viewbinding.ViewBinding;

/**
 * Three RecyclerViews, one per candidate group, under a ConstraintLayout root.
 */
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

  @NonNull
  public static CandidateSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the views are checked before the root joins the parent. When
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.item_election_candidate_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Required IDs are looked up one at a time. The first null result breaks out with id still
    // holding that ID, so the error names exactly the missing view. The three header views must be
    // present too.
    missingId: {
      id = ResourceIds.democrat;
      RecyclerView democratList = (RecyclerView) h_2.e(id, root);
      if (democratList == null) {
        break missingId;
      }

      id = ResourceIds.democrat_candidate_header;
      LinearLayout democratCandidateHeader = (LinearLayout) h_2.e(id, root);
      if (democratCandidateHeader == null) {
        break missingId;
      }

      id = ResourceIds.neutral;
      RecyclerView neutralList = (RecyclerView) h_2.e(id, root);
      if (neutralList == null) {
        break missingId;
      }

      id = ResourceIds.neutral_candidate_header;
      LinearLayout neutralCandidateHeader = (LinearLayout) h_2.e(id, root);
      if (neutralCandidateHeader == null) {
        break missingId;
      }

      id = ResourceIds.public_candidate_header;
      LinearLayout publicCandidateHeader = (LinearLayout) h_2.e(id, root);
      if (publicCandidateHeader == null) {
        break missingId;
      }

      id = ResourceIds.republic;
      RecyclerView republicList = (RecyclerView) h_2.e(id, root);
      if (republicList == null) {
        break missingId;
      }

      return new CandidateSummaryBinding((ConstraintLayout) root, democratList, neutralList,
          republicList);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
