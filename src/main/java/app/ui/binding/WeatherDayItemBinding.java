package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.internal.h_2;

import resource.ResourceIds;

import androidx.viewbinding.ViewBinding;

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
    missingId: {
      id = ResourceIds.iv;
      AppCompatImageView icon = (AppCompatImageView) h_2.e(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.tv_temperature;
      AppCompatTextView temperature = (AppCompatTextView) h_2.e(id, rootView);
      if (temperature == null) {
        break missingId;
      }

      id = ResourceIds.tv_weekday;
      AppCompatTextView weekday = (AppCompatTextView) h_2.e(id, rootView);
      if (weekday == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout fails only after all three
      // children are found.
      return new WeatherDayItemBinding((LinearLayout) rootView, icon, temperature, weekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
