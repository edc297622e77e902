/*
 * Binds the item_local_history_follow_city layout: a LinearLayout root with a leading icon, a
 * city-name text and an add image. Both inflate overloads lead to bind. bind finds icon_start,
 * city_name and action_add in that order and builds the binding, or throws a NullPointerException
 * naming the first absent id.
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

/** Binding of layout item_local_history_follow_city: one field per view with an id. */
public final class ItemLocalHistoryFollowCityBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iconStart;

  @NonNull
  public final android.widget.TextView cityName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionAdd;

  public ItemLocalHistoryFollowCityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView iconStart, @NonNull android.widget.TextView cityName, @NonNull androidx.appcompat.widget.AppCompatImageView actionAdd) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.cityName = cityName;
    this.actionAdd = actionAdd;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalHistoryFollowCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalHistoryFollowCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent
    // while keeping it detached until addView.
    View root = inflater.inflate(R.layout.item_local_history_follow_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalHistoryFollowCityBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the later lookups and the constructor call.
    missingId: {
      id = R.id.icon_start;
      // findChildViewById is generic, so the view's type is checked only when the result is
      // assigned here; a view of another class throws ClassCastException.
      androidx.appcompat.widget.AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }
      id = R.id.city_name;
      android.widget.TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }
      id = R.id.action_add;
      androidx.appcompat.widget.AppCompatImageView actionAdd = ViewBindings.findChildViewById(rootView, id);
      if (actionAdd == null) {
        break missingId;
      }
      return new ItemLocalHistoryFollowCityBinding((android.widget.LinearLayout) rootView, iconStart, cityName, actionAdd);
    }
    // Builds the message from the resource name of id, which holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
