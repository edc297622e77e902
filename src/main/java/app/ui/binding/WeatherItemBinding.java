/*
 * Binds a weather row that already exists. bind looks up the image with id iv, then
 * tv_temperature, then tv_weekday under the given view, and builds the binding only when all three
 * are found. The first absent view ends the lookup with a NullPointerException naming its id.
 * After that, icon, temperature and weekday hold those views, and getRoot returns the
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import resource.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeatherItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView temperature;

  @NonNull
  public final AppCompatTextView weekday;

  public WeatherItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView temperature, @NonNull AppCompatTextView weekday) {
    this.rootView = rootView;
    this.icon = icon;
    this.temperature = temperature;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike an inflate method, bind creates no views: the caller passes a view that is already
   * inflated, and it must be a LinearLayout or the cast below fails.
   */
  @NonNull
  public static WeatherItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = ResourceIds.tv_temperature;
      AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = ResourceIds.tv_weekday;
      AppCompatTextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      return new WeatherItemBinding((LinearLayout) rootView, iv, tvTemperature, tvWeekday);
    }
    // Reached only through a break. For example, with iv and tv_temperature present but tv_weekday
    // absent, id is tv_weekday and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
