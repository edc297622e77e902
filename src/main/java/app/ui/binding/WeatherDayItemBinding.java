/*
 * Binds a LinearLayout row holding an icon, a temperature text and a weekday text. bind looks up
 * the three children in that order and returns a binding, or throws a NullPointerException naming
 * the first id not found. There is no inflate, so callers inflate the row themselves and pass its
 * top view in.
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

public final class WeatherDayItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView temperature;

  @NonNull
  public final AppCompatTextView weekday;

  public WeatherDayItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView temperature, @NonNull AppCompatTextView weekday) {
    this.rootView = rootView;
    this.icon = icon;
    this.temperature = temperature;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDayItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup; for example, if tv_weekday is absent, iv and
    // tv_temperature are found first and the message names the tv_weekday resource.
    missingId: {
      id = ResourceIds.iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.tv_temperature;
      AppCompatTextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = ResourceIds.tv_weekday;
      AppCompatTextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      // The cast requires the row's top view to be a LinearLayout, or it throws
      // ClassCastException.
      return new WeatherDayItemBinding((LinearLayout) rootView, icon, temperature, weekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
