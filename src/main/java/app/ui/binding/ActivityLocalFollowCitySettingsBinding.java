/*
 * Binds activity_local_follow_city_settings: a ConstraintLayout root with a MaterialCardView, two
 * RecyclerViews, three TextViews and a LinearLayoutCompat, one field for each of the seven ids.
 * inflate builds the tree unattached and calls bind, which looks up every id in field order. It
 * builds the binding only when all seven are found, and otherwise throws a NullPointerException
 * naming the first missing id.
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
/** Binding of layout activity_local_follow_city_settings: the followed cities settings. */
public final class ActivityLocalFollowCitySettingsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView actionSearch;

  /**
   * followCity and followedHistoryCity are separate RecyclerViews with their own ids, follow_city
   * and followed_history_city; each needs its own setup.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView followCity;

  @NonNull
  public final android.widget.TextView followTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView followedHistoryCity;

  /**
   * history is a TextView with id history; the list beside it is the separate RecyclerView
   * followedHistoryCity.
   */
  @NonNull
  public final android.widget.TextView history;

  /**
   * Typed as LinearLayoutCompat, so the view with id ll_location in the layout must be that class
   * or a subclass.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llLocation;

  @NonNull
  public final android.widget.TextView tvCurCityName;

  public ActivityLocalFollowCitySettingsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.card.MaterialCardView actionSearch, @NonNull androidx.recyclerview.widget.RecyclerView followCity, @NonNull android.widget.TextView followTitle, @NonNull androidx.recyclerview.widget.RecyclerView followedHistoryCity, @NonNull android.widget.TextView history, @NonNull androidx.appcompat.widget.LinearLayoutCompat llLocation, @NonNull android.widget.TextView tvCurCityName) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.followCity = followCity;
    this.followTitle = followTitle;
    this.followedHistoryCity = followedHistoryCity;
    this.history = history;
    this.llLocation = llLocation;
    this.tvCurCityName = tvCurCityName;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalFollowCitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalFollowCitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_local_follow_city_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalFollowCitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, which is also alphabetical by id, from action_search to
      // tv_cur_city_name; when several views are missing, only the first in that order is
      // reported.
      id = R.id.action_search;
      com.google.android.material.card.MaterialCardView actionSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }
      id = R.id.follow_city;
      androidx.recyclerview.widget.RecyclerView followCity = ViewBindings.findChildViewById(rootView, id);
      if (followCity == null) {
        break missingId;
      }
      id = R.id.follow_title;
      android.widget.TextView followTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTitle == null) {
        break missingId;
      }
      id = R.id.followed_history_city;
      androidx.recyclerview.widget.RecyclerView followedHistoryCity = ViewBindings.findChildViewById(rootView, id);
      if (followedHistoryCity == null) {
        break missingId;
      }
      // The id history is looked up only after both RecyclerViews and follow_title are found.
      id = R.id.history;
      android.widget.TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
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
      // All seven children were found; the cast still requires the root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new ActivityLocalFollowCitySettingsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionSearch, followCity, followTitle, followedHistoryCity, history, llLocation, tvCurCityName);
    }
    // Example: if every view through history is present but ll_location is missing, id is
    // R.id.ll_location, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
