/*
 * Binds the activity_safety_map_select_city layout: a LinearLayout root holding a text view and a
 * RecyclerView. inflate creates the tree, and bind resolves both ids below the root. bind returns
 * a binding only when both views are present, and otherwise throws with the name of the first one
 * missing.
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

/** Binding of layout activity_safety_map_select_city: one field per view with an id. */
public final class ActivitySafetyMapSelectCityBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCityList;

  public ActivitySafetyMapSelectCityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView actionSearch, @NonNull androidx.recyclerview.widget.RecyclerView rvCityList) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.rvCityList = rvCityList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafetyMapSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafetyMapSelectCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through addView when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_safety_map_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafetyMapSelectCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are tried in declaration order, action_search first, and id keeps the current one so
      // the exception after the block reports it.
      id = R.id.action_search;
      androidx.appcompat.widget.AppCompatTextView actionSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }
      id = R.id.rv_city_list;
      androidx.recyclerview.widget.RecyclerView rvCityList = ViewBindings.findChildViewById(rootView, id);
      if (rvCityList == null) {
        break missingId;
      }
      return new ActivitySafetyMapSelectCityBinding((android.widget.LinearLayout) rootView, actionSearch, rvCityList);
    }
    // Reached only by a break; getResourceName turns the int id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
