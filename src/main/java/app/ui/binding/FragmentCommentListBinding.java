/*
 * Wraps the inflated fragment_comment_list view tree in an object holding typed references to its
 * root ConstraintLayout and four id-bearing descendants. Callers get one from inflate, which
 * builds the layout and passes the root on to bind, or from bind directly on a root inflated
 * elsewhere. bind looks the ids up in a fixed order and returns only once all of them are found;
 * otherwise it throws and no binding exists. All fields are final, so a binding stays tied to the
 * views it was built with.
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

/** Binding of layout fragment_comment_list: one field per view with an id. */
public final class FragmentCommentListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottom;

  @NonNull
  public final android.widget.TextView actionWrite;

  public FragmentCommentListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView list, @NonNull androidx.constraintlayout.widget.ConstraintLayout clBottom, @NonNull android.widget.TextView actionWrite) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.list = list;
    this.clBottom = clBottom;
    this.actionWrite = actionWrite;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent is used only for layout params; attaching,
    // when asked for, happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view; the lookup order therefore decides which id the error reports.
    missingId: {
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
      id = R.id.cl_bottom;
      androidx.constraintlayout.widget.ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }
      id = R.id.action_write;
      android.widget.TextView actionWrite = ViewBindings.findChildViewById(rootView, id);
      if (actionWrite == null) {
        break missingId;
      }
      return new FragmentCommentListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, swipeRefresh, list, clBottom, actionWrite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
