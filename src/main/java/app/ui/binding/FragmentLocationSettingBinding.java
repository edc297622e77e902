/*
 * Holds typed references to nine id-bearing views of fragment_location_setting under a
 * NestedScrollView root: TextViews, a ProgressBar, a MaterialCardView, a LinearLayoutCompat and
 * two RecyclerViews. Construction goes through inflate or bind; bind checks the nine ids one by
 * one in declaration order and builds the binding only when all are present, so every field is
 * non-null for callers.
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
/** Binding of layout fragment_location_setting: the location settings (current city, followed and recommended cities). */
public final class FragmentLocationSettingBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot hands callers a scroll container rather than a plain
   * View.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView actionSearch;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llLocation;

  @NonNull
  public final android.widget.TextView tvCurCityName;

  @NonNull
  public final android.widget.ProgressBar loading;

  @NonNull
  public final android.widget.TextView changeCity;

  @NonNull
  public final android.widget.TextView followTitle;

  /**
   * followCity and followedHistoryCity are both RecyclerViews, so swapping them in the constructor
   * call would compile and cross-wire the fields.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView followCity;

  @NonNull
  public final android.widget.TextView history;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView followedHistoryCity;

  /**
   * Takes views already found and does no checking itself, so callers going around bind must
   * supply views from the same layout.
   */
  public FragmentLocationSettingBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull com.google.android.material.card.MaterialCardView actionSearch, @NonNull androidx.appcompat.widget.LinearLayoutCompat llLocation, @NonNull android.widget.TextView tvCurCityName, @NonNull android.widget.ProgressBar loading, @NonNull android.widget.TextView changeCity, @NonNull android.widget.TextView followTitle, @NonNull androidx.recyclerview.widget.RecyclerView followCity, @NonNull android.widget.TextView history, @NonNull androidx.recyclerview.widget.RecyclerView followedHistoryCity) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.llLocation = llLocation;
    this.tvCurCityName = tvCurCityName;
    this.loading = loading;
    this.changeCity = changeCity;
    this.followTitle = followTitle;
    this.followCity = followCity;
    this.history = history;
    this.followedHistoryCity = followedHistoryCity;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses fragment_location_setting; passing a parent just lets the root pick up
    // that parent's layout params.
    View root = inflater.inflate(R.layout.fragment_location_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSettingBinding bind(@NonNull View rootView) {
    int id;
    // The order here fixes the reported id: with tv_cur_city_name and history both missing, id is
    // left at tv_cur_city_name when the first break runs.
    missingId: {
      id = R.id.action_search;
      com.google.android.material.card.MaterialCardView actionSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }
      id = R.id.ll_location;
      androidx.appcompat.widget.LinearLayoutCompat llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }
      id = R.id.tv_cur_city_name;
      android.widget.TextView tvCurCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurCityName == null) {
        break missingId;
      }
      id = R.id.loading;
      // The lookup checks type too: a view with id loading of another class throws
      // ClassCastException from the generic cast.
      android.widget.ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.change_city;
      android.widget.TextView changeCity = ViewBindings.findChildViewById(rootView, id);
      if (changeCity == null) {
        break missingId;
      }
      id = R.id.follow_title;
      android.widget.TextView followTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTitle == null) {
        break missingId;
      }
      id = R.id.follow_city;
      androidx.recyclerview.widget.RecyclerView followCity = ViewBindings.findChildViewById(rootView, id);
      if (followCity == null) {
        break missingId;
      }
      id = R.id.history;
      android.widget.TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }
      id = R.id.followed_history_city;
      androidx.recyclerview.widget.RecyclerView followedHistoryCity = ViewBindings.findChildViewById(rootView, id);
      if (followedHistoryCity == null) {
        break missingId;
      }
      // The cast to NestedScrollView is not checked until here, so a wrong root type fails only
      // after all nine lookups succeed.
      return new FragmentLocationSettingBinding((androidx.core.widget.NestedScrollView) rootView, actionSearch, llLocation, tvCurCityName, loading, changeCity, followTitle, followCity, history, followedHistoryCity);
    }
    // getResourceName gives the package-qualified name, so the message shows the entry name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
