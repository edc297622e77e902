/*
 * Wraps layout_news_detail_comments: a LinearLayout root with a total comment count text, a
 * LinearLayout for the comment rows and a more view. bind finds the three children in order and
 * throws, naming the first one absent. inflate builds the layout, optionally attaches it, then
 * binds.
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

/** Binding of layout layout_news_detail_comments: one field per view with an id. */
public final class LayoutNewsDetailCommentsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTotalComments;

  @NonNull
  public final android.widget.LinearLayout llComments;

  /**
   * Typed as a plain View, so only View methods such as visibility and click listeners are
   * available without a cast.
   */
  @NonNull
  public final android.view.View llMore;

  public LayoutNewsDetailCommentsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTotalComments, @NonNull android.widget.LinearLayout llComments, @NonNull android.view.View llMore) {
    this.rootView = rootView;
    this.tvTotalComments = tvTotalComments;
    this.llComments = llComments;
    this.llMore = llMore;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsDetailCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsDetailCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_news_detail_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsDetailCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_total_comments;
      android.widget.TextView tvTotalComments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalComments == null) {
        break missingId;
      }
      id = R.id.ll_comments;
      // The lookup result is cast to LinearLayout on assignment, so the view with this id must
      // actually be one or ClassCastException is thrown.
      android.widget.LinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }
      id = R.id.ll_more;
      android.view.View llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }
      // The root cast requires layout_news_detail_comments to have a LinearLayout at its top.
      return new LayoutNewsDetailCommentsBinding((android.widget.LinearLayout) rootView, tvTotalComments, llComments, llMore);
    }
    // Reached only through a break, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
