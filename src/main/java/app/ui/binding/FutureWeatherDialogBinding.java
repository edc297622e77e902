/*
 * Holds typed references to the views of a weather dialog, all supplied through the constructor.
 * Besides plain views it holds five nested WeatherDayItemBinding objects, one per day slot, which
 * the caller must build before constructing this binding. Nothing here inflates or finds views,
 * and each field is final and set once. The root is exposed both as a public field and through
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that FutureWeatherDialog looks up in its layout, in the order it passes them. */
public final class FutureWeatherDialogBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot, so both give the same ConstraintLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView actionClose;

  @NonNull
  public final androidx.cardview.widget.CardView cardAlert;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCurWeather;

  /**
   * weatherItem0 through weatherItem4 are nested bindings rather than views, so code reaching a
   * day slot goes through that binding object.
   */
  @NonNull
  public final app.ui.binding.WeatherDayItemBinding weatherItem0;

  @NonNull
  public final app.ui.binding.WeatherDayItemBinding weatherItem1;

  @NonNull
  public final app.ui.binding.WeatherDayItemBinding weatherItem2;

  @NonNull
  public final app.ui.binding.WeatherDayItemBinding weatherItem3;

  @NonNull
  public final app.ui.binding.WeatherDayItemBinding weatherItem4;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCurTemUnit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCurTemValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCurWeather;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeatherRange;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeatherWarnning;

  /**
   * The five day bindings share one type and seven text views share AppCompatTextView, so swapped
   * arguments compile; weatherItem0 to weatherItem4 are stored exactly in the order given, and
   * that order is the only link between a slot and its field.
   */
  public FutureWeatherDialogBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView actionClose, @NonNull androidx.cardview.widget.CardView cardAlert, @NonNull androidx.appcompat.widget.AppCompatImageView ivCurWeather, @NonNull app.ui.binding.WeatherDayItemBinding weatherItem0, @NonNull app.ui.binding.WeatherDayItemBinding weatherItem1, @NonNull app.ui.binding.WeatherDayItemBinding weatherItem2, @NonNull app.ui.binding.WeatherDayItemBinding weatherItem3, @NonNull app.ui.binding.WeatherDayItemBinding weatherItem4, @NonNull android.widget.LinearLayout llContent, @NonNull androidx.appcompat.widget.AppCompatTextView tvCurTemUnit, @NonNull androidx.appcompat.widget.AppCompatTextView tvCurTemValue, @NonNull androidx.appcompat.widget.AppCompatTextView tvCurWeather, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeatherRange, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeatherWarnning) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.cardAlert = cardAlert;
    this.ivCurWeather = ivCurWeather;
    this.weatherItem0 = weatherItem0;
    this.weatherItem1 = weatherItem1;
    this.weatherItem2 = weatherItem2;
    this.weatherItem3 = weatherItem3;
    this.weatherItem4 = weatherItem4;
    this.llContent = llContent;
    this.tvCurTemUnit = tvCurTemUnit;
    this.tvCurTemValue = tvCurTemValue;
    this.tvCurWeather = tvCurWeather;
    this.tvLocation = tvLocation;
    this.tvWeatherRange = tvWeatherRange;
    this.tvWeatherWarnning = tvWeatherWarnning;
  }

  /**
   * Returns the same object as the public rootView field.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
