/*
 * Gives typed access to the views of the activity_safety_maps layout: an included header, two
 * filter rows with their labels and arrows, a map container, a report count and two lists. The
 * inflate overloads inflate that layout and hand the root to bind. bind resolves eleven child ids
 * in a fixed order and casts the root to LinearLayout. Several fields are named differently from
 * their ids, so search by id when editing the layout. A missing child makes bind throw with the
 * name of the first id it could not find.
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
/** Binding of layout activity_safety_maps, the safety (crime) map screen of ZalveVanActivity. */
public final class ZalveVanBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A nested binding rather than a view; its root is the child with id header.
   */
  @NonNull
  public final SafetyMapsTopBinding header;

  @NonNull
  public final android.widget.LinearLayout llDate;

  /**
   * Bound from id tv_date.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDateRange;

  /**
   * Bound from id iv_day_arrow.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFilterArrow;

  @NonNull
  public final android.widget.LinearLayout llType;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCrimeType;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  /**
   * Bound from id fl_content.
   */
  @NonNull
  public final android.widget.FrameLayout mapContainer;

  /**
   * Bound from id tv_count_1.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReportSum;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCategory;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listView;

  public ZalveVanBinding(@NonNull android.widget.LinearLayout rootView, @NonNull SafetyMapsTopBinding header, @NonNull android.widget.LinearLayout llDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvDateRange, @NonNull androidx.appcompat.widget.AppCompatImageView ivFilterArrow, @NonNull android.widget.LinearLayout llType, @NonNull androidx.appcompat.widget.AppCompatTextView tvCrimeType, @NonNull androidx.appcompat.widget.AppCompatImageView ivArrow, @NonNull android.widget.FrameLayout mapContainer, @NonNull androidx.appcompat.widget.AppCompatTextView tvReportSum, @NonNull androidx.recyclerview.widget.RecyclerView rvCategory, @NonNull androidx.recyclerview.widget.RecyclerView listView) {
    this.rootView = rootView;
    this.header = header;
    this.llDate = llDate;
    this.tvDateRange = tvDateRange;
    this.ivFilterArrow = ivFilterArrow;
    this.llType = llType;
    this.tvCrimeType = tvCrimeType;
    this.ivArrow = ivArrow;
    this.mapContainer = mapContainer;
    this.tvReportSum = tvReportSum;
    this.rvCategory = rvCategory;
    this.listView = listView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalveVanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalveVanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_safety_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalveVanBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so leaving this labeled block early keeps the failing id. For
    // example, if ll_type is absent, the message names ll_type even though the header and date
    // views were found.
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is an included layout. It is found as a plain View and wrapped by
      // SafetyMapsTopBinding before the remaining lookups run.
      SafetyMapsTopBinding header = SafetyMapsTopBinding.bind(headerView);
      id = R.id.ll_date;
      android.widget.LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }
      id = R.id.tv_date;
      androidx.appcompat.widget.AppCompatTextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }
      id = R.id.iv_day_arrow;
      androidx.appcompat.widget.AppCompatImageView ivFilterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterArrow == null) {
        break missingId;
      }
      id = R.id.ll_type;
      android.widget.LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }
      id = R.id.tv_type;
      androidx.appcompat.widget.AppCompatTextView tvCrimeType = ViewBindings.findChildViewById(rootView, id);
      if (tvCrimeType == null) {
        break missingId;
      }
      id = R.id.iv_arrow;
      androidx.appcompat.widget.AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.fl_content;
      android.widget.FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      id = R.id.tv_count_1;
      androidx.appcompat.widget.AppCompatTextView tvReportSum = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSum == null) {
        break missingId;
      }
      id = R.id.rv_category;
      androidx.recyclerview.widget.RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }
      id = R.id.list_view;
      androidx.recyclerview.widget.RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root passed in is not a LinearLayout, as when
      // bind is given a view from another layout.
      return new ZalveVanBinding((android.widget.LinearLayout) rootView, header, llDate, tvDateRange, ivFilterArrow, llType, tvCrimeType, ivArrow, mapContainer, tvReportSum, rvCategory, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
