/*
 * Wraps an inflated activity_top_daily_trends_detail view tree and keeps direct references to its
 * root, list, ll_more row and time text. inflate builds the tree and passes it to bind. bind looks
 * up each required child by id in a fixed order. It returns a binding only when all three are
 * found and otherwise throws a NullPointerException naming the first id it could not find.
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

/** Binding of layout activity_top_daily_trends_detail: one field per view with an id. */
public final class ActivityTopDailyTrendsDetailBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listDailyTrends;

  @NonNull
  public final android.widget.LinearLayout llMore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTime;

  /**
   * Only stores the given views; it does no lookup or check of its own, so the values are whatever
   * the caller passes.
   */
  public ActivityTopDailyTrendsDetailBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull androidx.recyclerview.widget.RecyclerView listDailyTrends, @NonNull android.widget.LinearLayout llMore, @NonNull androidx.appcompat.widget.AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.listDailyTrends = listDailyTrends;
    this.llMore = llMore;
    this.tvTime = tvTime;
  }

  /** The form TopDailyTrendsDetailActivity builds: ll_more is looked up under the root. */
  public ActivityTopDailyTrendsDetailBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull androidx.recyclerview.widget.RecyclerView listDailyTrends, @NonNull androidx.appcompat.widget.AppCompatTextView tvTime) {
    // Searches below the root for ll_more with the same helper bind uses, then hands off to the
    // four-view constructor.
    this(rootView, listDailyTrends, ViewBindings.findChildViewById(rootView, R.id.ll_more), tvTime);
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopDailyTrendsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopDailyTrendsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root, which bind
    // needs, while parent is still used for layout parameters. Attaching happens in the next step,
    // and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_top_daily_trends_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopDailyTrendsDetailBinding bind(@NonNull View rootView) {
    // id keeps the value last assigned when break leaves the labeled block, so the message below
    // names the first missing view. For example, if list_daily_trends is found but ll_more is not,
    // the message names ll_more.
    int id;
    missingId: {
      id = R.id.list_daily_trends;
      androidx.recyclerview.widget.RecyclerView listDailyTrends = ViewBindings.findChildViewById(rootView, id);
      if (listDailyTrends == null) {
        break missingId;
      }
      id = R.id.ll_more;
      android.widget.LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }
      id = R.id.tv_time;
      androidx.appcompat.widget.AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      // The root itself is cast, so a root of another type throws ClassCastException instead of
      // the missing-view error.
      return new ActivityTopDailyTrendsDetailBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, listDailyTrends, llMore, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
