/*
 * Binds the activity_notice_list layout: a TextView tvUpdate, a SwipeRefreshLayout, a RecyclerView
 * and a ViewStub, under a ConstraintLayout root. bind looks the four ids up in that order and
 * builds the binding only when all exist; inflate creates the tree and then delegates.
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

/** Binding of layout activity_notice_list: one field per view with an id. */
public final class ActivityNoticeListBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView tvUpdate;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * Refers to the ViewStub itself; once the stub is inflated it removes itself from its parent, so
   * this field then points at a detached view, and a second inflate call on it throws
   * IllegalStateException.
   */
  @NonNull
  public final android.view.ViewStub empty;

  public ActivityNoticeListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView tvUpdate, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView list, @NonNull android.view.ViewStub empty) {
    this.rootView = rootView;
    this.tvUpdate = tvUpdate;
    this.swipeRefresh = swipeRefresh;
    this.list = list;
    this.empty = empty;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only gives layout params; addView attaches the root and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_update;
      android.widget.TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.list;
      androidx.recyclerview.widget.RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // The stub must still be in the tree when bind runs; after inflation the stub is gone and
      // this lookup cannot return it.
      id = R.id.empty;
      android.view.ViewStub empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      return new ActivityNoticeListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvUpdate, swipeRefresh, list, empty);
    }
    // Only a break gets here, so id names the view that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
