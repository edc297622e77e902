/*
 * Wraps one inflated city-location row and holds its eight id-bearing child views as final fields,
 * so each is found once rather than on every use. Both inflate overloads end in bind. bind looks
 * each view up in a fixed order and either builds the binding or throws for the first id it could
 * not find. The row's root must be a LinearLayout, because bind casts it to one.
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

/** Binding of layout item_city_location: one field per view with an id. */
public final class ItemCityLocationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout locationLl;

  @NonNull
  public final android.widget.TextView tvCurrentCity;

  @NonNull
  public final android.widget.ProgressBar pbLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLocationWarn;

  @NonNull
  public final android.widget.TextView btnLocation;

  @NonNull
  public final android.widget.LinearLayout llHistoryCity;

  @NonNull
  public final android.widget.TextView tvHistoryCity;

  @NonNull
  public final android.view.View vHistoryCityLine;

  /**
   * Takes views that bind has already found and does no checks of its own, so a caller passing
   * views by hand must make sure they are non-null and come from the same row.
   */
  public ItemCityLocationBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout locationLl, @NonNull android.widget.TextView tvCurrentCity, @NonNull android.widget.ProgressBar pbLocation, @NonNull androidx.appcompat.widget.AppCompatImageView ivLocationWarn, @NonNull android.widget.TextView btnLocation, @NonNull android.widget.LinearLayout llHistoryCity, @NonNull android.widget.TextView tvHistoryCity, @NonNull android.view.View vHistoryCityLine) {
    this.rootView = rootView;
    this.locationLl = locationLl;
    this.tvCurrentCity = tvCurrentCity;
    this.pbLocation = pbLocation;
    this.ivLocationWarn = ivLocationWarn;
    this.btnLocation = btnLocation;
    this.llHistoryCity = llHistoryCity;
    this.tvHistoryCity = tvHistoryCity;
    this.vHistoryCityLine = vHistoryCityLine;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static ItemCityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent type without
    // attaching. Attaching is then done by hand, so bind receives the row root either way.
    View root = inflater.inflate(R.layout.item_city_location, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityLocationBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it still names the view that was
    // missing.
    int id;
    // Each break leaves this labeled block at once and skips the later lookups and the return, so
    // only the first missing id is reported. Example: if pb_location is absent, id holds
    // R.id.pb_location and the message names that id.
    missingId: {
      id = R.id.location_ll;
      android.widget.LinearLayout locationLl = ViewBindings.findChildViewById(rootView, id);
      if (locationLl == null) {
        break missingId;
      }
      id = R.id.tv_current_city;
      android.widget.TextView tvCurrentCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCity == null) {
        break missingId;
      }
      id = R.id.pb_location;
      android.widget.ProgressBar pbLocation = ViewBindings.findChildViewById(rootView, id);
      if (pbLocation == null) {
        break missingId;
      }
      id = R.id.iv_location_warn;
      androidx.appcompat.widget.AppCompatImageView ivLocationWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationWarn == null) {
        break missingId;
      }
      id = R.id.btn_location;
      android.widget.TextView btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }
      id = R.id.ll_history_city;
      android.widget.LinearLayout llHistoryCity = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryCity == null) {
        break missingId;
      }
      id = R.id.tv_history_city;
      android.widget.TextView tvHistoryCity = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCity == null) {
        break missingId;
      }
      id = R.id.v_history_city_line;
      android.view.View vHistoryCityLine = ViewBindings.findChildViewById(rootView, id);
      if (vHistoryCityLine == null) {
        break missingId;
      }
      return new ItemCityLocationBinding((android.widget.LinearLayout) rootView, locationLl, tvCurrentCity, pbLocation, ivLocationWarn, btnLocation, llHistoryCity, tvHistoryCity, vHistoryCityLine);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
