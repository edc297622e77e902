/*
 * Holds the views of the widget quick-add screen as already-built objects. These are eight nested
 * bindings, each of its own type, and eight AppCompatTextView labels, under a ConstraintLayout
 * root that getRoot returns. Unlike the inflated bindings, it has no inflate or bind method, so it
 * does no lookup or null check of its own. Whatever constructs it must find every view first.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The widget quick-add screen (activity_desk_widget_quick_add): one tip binding per widget size and
 * kind, and the label above each. MelteVanQuickAddActivity.createBinding looks the views up and
 * builds it in this order.
 */
public final class MelteVanQuickAddBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. Every other field is public and final.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field types do not follow the field names. For example, longNewsBinding is a WeatherBinding
   * and zalveVanBinding is an EmptyStateBinding, so check the declared type before using a field.
   */
  @NonNull
  public final app.ui.binding.WeatherBinding longNewsBinding;

  @NonNull
  public final app.ui.binding.WeatherBinding2 longWeatherBinding;

  @NonNull
  public final app.ui.binding.ImageTextBinding minNewsBinding;

  @NonNull
  public final app.ui.binding.ImageTwoTextBinding minZalveVanBinding;

  @NonNull
  public final app.ui.binding.RelativeItemBinding minTrendsBinding;

  @NonNull
  public final app.ui.binding.MinWeatherTipBinding minWeatherBinding;

  @NonNull
  public final app.ui.binding.EmptyStateBinding zalveVanBinding;

  @NonNull
  public final app.ui.binding.GoogleTrendItemBinding trendsBinding;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBigZalveVan;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBigTrends;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLongNews;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLongWeather;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMinNews;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMinZalveVan;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMinTrends;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMinWeather;

  /**
   * Copies each argument into the field at the same position, without checks, so all seventeen
   * arguments must come in the declared order. Swapping two arguments of the same type, such as
   * two of the eight AppCompatTextView labels, still compiles but puts the views in the wrong
   * fields.
   */
  public MelteVanQuickAddBinding(@NonNull ConstraintLayout rootView, @NonNull app.ui.binding.WeatherBinding longNewsBinding, @NonNull app.ui.binding.WeatherBinding2 longWeatherBinding, @NonNull app.ui.binding.ImageTextBinding minNewsBinding, @NonNull app.ui.binding.ImageTwoTextBinding minZalveVanBinding, @NonNull app.ui.binding.RelativeItemBinding minTrendsBinding, @NonNull app.ui.binding.MinWeatherTipBinding minWeatherBinding, @NonNull app.ui.binding.EmptyStateBinding zalveVanBinding, @NonNull app.ui.binding.GoogleTrendItemBinding trendsBinding, @NonNull androidx.appcompat.widget.AppCompatTextView tvBigZalveVan, @NonNull androidx.appcompat.widget.AppCompatTextView tvBigTrends, @NonNull androidx.appcompat.widget.AppCompatTextView tvLongNews, @NonNull androidx.appcompat.widget.AppCompatTextView tvLongWeather, @NonNull androidx.appcompat.widget.AppCompatTextView tvMinNews, @NonNull androidx.appcompat.widget.AppCompatTextView tvMinZalveVan, @NonNull androidx.appcompat.widget.AppCompatTextView tvMinTrends, @NonNull androidx.appcompat.widget.AppCompatTextView tvMinWeather) {
    this.rootView = rootView;
    this.longNewsBinding = longNewsBinding;
    this.longWeatherBinding = longWeatherBinding;
    this.minNewsBinding = minNewsBinding;
    this.minZalveVanBinding = minZalveVanBinding;
    this.minTrendsBinding = minTrendsBinding;
    this.minWeatherBinding = minWeatherBinding;
    this.zalveVanBinding = zalveVanBinding;
    this.trendsBinding = trendsBinding;
    this.tvBigZalveVan = tvBigZalveVan;
    this.tvBigTrends = tvBigTrends;
    this.tvLongNews = tvLongNews;
    this.tvLongWeather = tvLongWeather;
    this.tvMinNews = tvMinNews;
    this.tvMinZalveVan = tvMinZalveVan;
    this.tvMinTrends = tvMinTrends;
    this.tvMinWeather = tvMinWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
