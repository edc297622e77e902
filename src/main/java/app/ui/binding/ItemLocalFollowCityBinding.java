/*
 * Binds the item_local_follow_city layout: a LinearLayout root holding a city-name text and a
 * remove image. inflate returns whatever bind returns. bind finds city_name, then action_remove,
 * and throws a NullPointerException that names the first id it cannot find.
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

/** Binding of layout item_local_follow_city: one field per view with an id. */
public final class ItemLocalFollowCityBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView cityName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionRemove;

  public ItemLocalFollowCityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView cityName, @NonNull androidx.appcompat.widget.AppCompatImageView actionRemove) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.actionRemove = actionRemove;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalFollowCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalFollowCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_local_follow_city, parent, false);
    // Attaching happens after inflation, so the view passed to bind is the row root, not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalFollowCityBinding bind(@NonNull View rootView) {
    int id;
    // If city_name is missing, id is R.id.city_name at the break and action_remove is not
    // searched.
    missingId: {
      id = R.id.city_name;
      android.widget.TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }
      id = R.id.action_remove;
      androidx.appcompat.widget.AppCompatImageView actionRemove = ViewBindings.findChildViewById(rootView, id);
      if (actionRemove == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new ItemLocalFollowCityBinding((android.widget.LinearLayout) rootView, cityName, actionRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
