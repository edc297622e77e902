/*
 * Holds the time trends detail screen's list, type row and current-type label next to its root, so
 * callers use typed fields. A caller passes the views it found to the constructor, which stores
 * them without checks.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout activity_top_time_trends_detail, in the form TopTimeTrendsDetailActivity builds it. */
public final class TopTimeTrendsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView listTimeTrends;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final AppCompatTextView tvCurType;

  public TopTimeTrendsDetailBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView listTimeTrends, @NonNull LinearLayout llType, @NonNull AppCompatTextView tvCurType) {
    this.rootView = rootView;
    this.listTimeTrends = listTimeTrends;
    this.llType = llType;
    this.tvCurType = tvCurType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
