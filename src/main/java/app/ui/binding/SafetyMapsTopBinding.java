/*
 * Inflates layout layout_safety_maps_top, or wraps a copy that already exists, and keeps typed
 * references to its five views with ids under a LinearLayout root. Both inflate overloads lead
 * into bind. bind looks the ids up in a fixed order and stops at the first missing one with an
 * exception naming it, so a binding it returns has every field set.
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
/** Binding of layout layout_safety_maps_top, the safety map's header. */
public final class SafetyMapsTopBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionClose;

  /**
   * clCity is typed as a LinearLayout. The lookup result is cast to that type on assignment, so
   * any other view type under cl_city throws ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout clCity;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCityName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLocation;

  @NonNull
  public final android.widget.LinearLayout llReport;

  public SafetyMapsTopBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionClose, @NonNull android.widget.LinearLayout clCity, @NonNull androidx.appcompat.widget.AppCompatTextView tvCityName, @NonNull androidx.appcompat.widget.AppCompatImageView ivLocation, @NonNull android.widget.LinearLayout llReport) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.clCity = clCity;
    this.tvCityName = tvCityName;
    this.ivLocation = ivLocation;
    this.llReport = llReport;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching. The caller must place getRoot in a view tree.
   */
  @NonNull
  public static SafetyMapsTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. If attachToParent is true, the root is added with addView,
   * which needs parent to be non-null.
   */
  @NonNull
  public static SafetyMapsTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_safety_maps_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyMapsTopBinding bind(@NonNull View rootView) {
    // Example: if only ll_report is missing, the first four lookups succeed and id ends as
    // ll_report. The exception message then carries that id's resource name.
    int id;
    missingId: {
      id = R.id.action_close;
      androidx.appcompat.widget.AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.cl_city;
      android.widget.LinearLayout clCity = ViewBindings.findChildViewById(rootView, id);
      if (clCity == null) {
        break missingId;
      }
      id = R.id.tv_city_name;
      androidx.appcompat.widget.AppCompatTextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }
      id = R.id.iv_location;
      androidx.appcompat.widget.AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }
      id = R.id.ll_report;
      android.widget.LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }
      // The arguments follow the lookup order. The cast needs the layout's root to be a
      // LinearLayout.
      return new SafetyMapsTopBinding((android.widget.LinearLayout) rootView, actionClose, clCity, tvCityName, ivLocation, llReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
