/*
 * Binds the item_local_service_activity_list layout: a ConstraintLayout root holding a CardView,
 * two images, date and temperature texts, and a LinearLayout. inflate creates the root and passes
 * it to bind. bind resolves the six views in a fixed order and constructs the binding only if all
 * are found. A missing view stops the search and produces a NullPointerException naming its id,
 * and a root of another type fails at the cast.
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

/** Binding of layout item_local_service_activity_list: one field per view with an id. */
public final class ItemLocalServiceActivityListBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivWeather;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvTemperature;

  @NonNull
  public final android.widget.LinearLayout weatherView;

  /**
   * Assigns the root and the six views as given; bind is the path that checks each was found.
   */
  public ItemLocalServiceActivityListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.cardview.widget.CardView cardView, @NonNull androidx.appcompat.widget.AppCompatImageView ivIcon, @NonNull androidx.appcompat.widget.AppCompatImageView ivWeather, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvTemperature, @NonNull android.widget.LinearLayout weatherView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.ivWeather = ivWeather;
    this.tvDate = tvDate;
    this.tvTemperature = tvTemperature;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalServiceActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalServiceActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_local_service_activity_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalServiceActivityListBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order card_view, iv_icon, iv_weather, tv_date, tv_temperature,
    // weather_view. For example, if tv_date and weather_view are both absent, the break happens at
    // tv_date and the message names it.
    missingId: {
      id = R.id.card_view;
      androidx.cardview.widget.CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      androidx.appcompat.widget.AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.iv_weather;
      androidx.appcompat.widget.AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }
      id = R.id.tv_date;
      android.widget.TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_temperature;
      android.widget.TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }
      id = R.id.weather_view;
      android.widget.LinearLayout weatherView = ViewBindings.findChildViewById(rootView, id);
      if (weatherView == null) {
        break missingId;
      }
      // Runs only after all six lookups returned non-null.
      return new ItemLocalServiceActivityListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cardView, ivIcon, ivWeather, tvDate, tvTemperature, weatherView);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
