/*
 * Inflates layout activity_safety_report, or wraps a copy that already exists, and collects eleven
 * views under a LinearLayout root. One of them, layoutTop, is not a plain view but a nested
 * binding. bind finds the view with id layout_top and hands it to
 * binding.SafetyReportTopBinding.bind, so that section gets its own typed fields. There is only
 * the three-argument inflate; callers wanting no parent pass null and false. Any missing id stops
 * bind with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_safety_report, the crime report of SafetyReportActivity. */
public final class SafetyReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout flContent;

  /**
   * Typed as the custom SafetyReportGridView class, so the view under grid_view must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.SafetyReportGridView gridView;

  /**
   * Holds a binding object, not a view; its root is the view found under id layout_top.
   */
  @NonNull
  public final binding.SafetyReportTopBinding layoutTop;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listTips;

  @NonNull
  public final androidx.core.widget.NestedScrollView svContent;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAddWidgetTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTotal;

  public SafetyReportBinding(@NonNull LinearLayout rootView, @NonNull android.widget.FrameLayout flContent, @NonNull com.telrenia.android.localnews.widget.SafetyReportGridView gridView, @NonNull binding.SafetyReportTopBinding layoutTop, @NonNull androidx.recyclerview.widget.RecyclerView listTips, @NonNull androidx.core.widget.NestedScrollView svContent, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.appcompat.widget.AppCompatTextView tvAddWidgetTip, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail1, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail2, @NonNull androidx.appcompat.widget.AppCompatTextView tvTime, @NonNull androidx.appcompat.widget.AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.gridView = gridView;
    this.layoutTop = layoutTop;
    this.listTips = listTips;
    this.svContent = svContent;
    this.swipeRefresh = swipeRefresh;
    this.tvAddWidgetTip = tvAddWidgetTip;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation always passes attachToRoot false and attaches with addView only when attachToParent
   * is true. In that case parent must be non-null.
   */
  @NonNull
  public static SafetyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_safety_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_content;
      android.widget.FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }
      id = R.id.grid_view;
      com.telrenia.android.localnews.widget.SafetyReportGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }
      id = R.id.layout_top;
      // layout_top is first fetched as a plain View. Its absence is then reported through the
      // missingId block like any other id before the nested bind runs.
      View layoutTopView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopView == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside layoutTopView. Nothing here catches what it
      // throws, so its failures do not pass through the missingId block.
      binding.SafetyReportTopBinding layoutTop = binding.SafetyReportTopBinding.bind(layoutTopView);
      id = R.id.list_tips;
      androidx.recyclerview.widget.RecyclerView listTips = ViewBindings.findChildViewById(rootView, id);
      if (listTips == null) {
        break missingId;
      }
      id = R.id.sv_content;
      androidx.core.widget.NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.tv_add_widget_tip;
      androidx.appcompat.widget.AppCompatTextView tvAddWidgetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWidgetTip == null) {
        break missingId;
      }
      id = R.id.tv_detail1;
      androidx.appcompat.widget.AppCompatTextView tvDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail1 == null) {
        break missingId;
      }
      id = R.id.tv_detail2;
      androidx.appcompat.widget.AppCompatTextView tvDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail2 == null) {
        break missingId;
      }
      id = R.id.tv_time;
      androidx.appcompat.widget.AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_total;
      androidx.appcompat.widget.AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }
      // The arguments follow the lookup order. The root cast requires a LinearLayout.
      return new SafetyReportBinding((LinearLayout) rootView, flContent, gridView, layoutTop, listTips, svContent, swipeRefresh, tvAddWidgetTip, tvDetail1, tvDetail2, tvTime, tvTotal);
    }
    // Turns the failing id into its resource name; the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
