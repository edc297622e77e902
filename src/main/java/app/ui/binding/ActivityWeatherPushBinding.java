/*
 * Wraps an inflated activity_weather_push view tree: a LinearLayout root, an alert card, images,
 * texts, three ConstraintLayout metric slots and five included weather rows. bind looks up every
 * required view by id in a fixed order, wraps each included row in a WeatherItemBinding as soon as
 * it is found, and throws naming the first missing id. The constructor also wraps the three slots
 * in ValueItemBinding objects. A group of getters at the end gives some of the same views a second
 * set of names, each returning the very object held in a field.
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

/** Binding of layout activity_weather_push: one field per view with an id. */
public final class ActivityWeatherPushBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.cardview.widget.CardView cardAlert;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCurWeather;

  /**
   * First metric slot container; the constructor also passes it to ValueItemBinding.bind to build
   * layoutValueItem0.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutItem0;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tv;

  /**
   * Holds the view bind found for tv_unit, received through the constructor parameter named
   * tvUnit; it is a different field from tvCurTemUnit.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView itemTvUnit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvValue;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutItem1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutItem2;

  /**
   * Each of the five row bindings is made in bind by WeatherItemBinding.bind on the view found for
   * layout_weather_item_0 through _4, and the constructor only stores it.
   */
  @NonNull
  public final WeatherItemBinding layoutWeatherItem0;

  @NonNull
  public final WeatherItemBinding layoutWeatherItem1;

  @NonNull
  public final WeatherItemBinding layoutWeatherItem2;

  @NonNull
  public final WeatherItemBinding layoutWeatherItem3;

  @NonNull
  public final WeatherItemBinding layoutWeatherItem4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCurTemUnit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCurTemValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCurWeather;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeatherRange;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeatherWarnning;

  @NonNull
  public final android.widget.LinearLayout weatherContent;

  /** The three metric slots (layout_item_0..2) as WeatherPushInitCoroutine reads them. */
  @NonNull
  public final ValueItemBinding layoutValueItem0;

  @NonNull
  public final ValueItemBinding layoutValueItem1;

  @NonNull
  public final ValueItemBinding layoutValueItem2;

  /**
   * Unlike the other fields, the three layoutValueItem fields are computed here from layoutItem0,
   * layoutItem1 and layoutItem2 in matching order. Every construction path, including a direct
   * call, therefore runs ValueItemBinding.bind three times, and any exception it throws propagates
   * out of this constructor.
   */
  public ActivityWeatherPushBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.cardview.widget.CardView cardAlert, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull androidx.appcompat.widget.AppCompatImageView ivCurWeather, @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutItem0, @NonNull androidx.appcompat.widget.AppCompatImageView iv, @NonNull androidx.appcompat.widget.AppCompatTextView tv, @NonNull androidx.appcompat.widget.AppCompatTextView tvUnit, @NonNull androidx.appcompat.widget.AppCompatTextView tvValue, @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutItem1, @NonNull androidx.constraintlayout.widget.ConstraintLayout layoutItem2, @NonNull WeatherItemBinding layoutWeatherItem0, @NonNull WeatherItemBinding layoutWeatherItem1, @NonNull WeatherItemBinding layoutWeatherItem2, @NonNull WeatherItemBinding layoutWeatherItem3, @NonNull WeatherItemBinding layoutWeatherItem4, @NonNull androidx.appcompat.widget.AppCompatTextView tvCurTemUnit, @NonNull androidx.appcompat.widget.AppCompatTextView tvCurTemValue, @NonNull androidx.appcompat.widget.AppCompatTextView tvCurWeather, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeatherRange, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeatherWarnning, @NonNull android.widget.LinearLayout weatherContent) {
    this.rootView = rootView;
    this.cardAlert = cardAlert;
    this.ivClose = ivClose;
    this.ivCurWeather = ivCurWeather;
    this.layoutItem0 = layoutItem0;
    this.iv = iv;
    this.tv = tv;
    this.itemTvUnit = tvUnit;
    this.layoutValueItem0 = ValueItemBinding.bind(layoutItem0);
    this.layoutValueItem1 = ValueItemBinding.bind(layoutItem1);
    this.layoutValueItem2 = ValueItemBinding.bind(layoutItem2);
    this.tvValue = tvValue;
    this.layoutItem1 = layoutItem1;
    this.layoutItem2 = layoutItem2;
    this.layoutWeatherItem0 = layoutWeatherItem0;
    this.layoutWeatherItem1 = layoutWeatherItem1;
    this.layoutWeatherItem2 = layoutWeatherItem2;
    this.layoutWeatherItem3 = layoutWeatherItem3;
    this.layoutWeatherItem4 = layoutWeatherItem4;
    this.tvCurTemUnit = tvCurTemUnit;
    this.tvCurTemValue = tvCurTemValue;
    this.tvCurWeather = tvCurWeather;
    this.tvTitle = tvTitle;
    this.tvWeatherRange = tvWeatherRange;
    this.tvWeatherWarnning = tvWeatherWarnning;
    this.weatherContent = weatherContent;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_weather_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherPushBinding bind(@NonNull View rootView) {
    // id keeps the value last assigned when break leaves the block. For example, if every view
    // through layout_item_2 is found but layout_weather_item_0 is not, id still equals
    // R.id.layout_weather_item_0, so the message names it.
    int id;
    missingId: {
      id = R.id.card_alert;
      androidx.cardview.widget.CardView cardAlert = ViewBindings.findChildViewById(rootView, id);
      if (cardAlert == null) {
        break missingId;
      }
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_cur_weather;
      androidx.appcompat.widget.AppCompatImageView ivCurWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivCurWeather == null) {
        break missingId;
      }
      id = R.id.layout_item_0;
      androidx.constraintlayout.widget.ConstraintLayout layoutItem0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem0 == null) {
        break missingId;
      }
      // iv, tv, tv_unit and tv_value are searched from the root, not inside layout_item_0. Each
      // one resolves to the first view with that id the search meets, wherever it sits in the
      // tree.
      id = R.id.iv;
      androidx.appcompat.widget.AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }
      id = R.id.tv;
      androidx.appcompat.widget.AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }
      id = R.id.tv_unit;
      androidx.appcompat.widget.AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }
      id = R.id.tv_value;
      androidx.appcompat.widget.AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      id = R.id.layout_item_1;
      androidx.constraintlayout.widget.ConstraintLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }
      id = R.id.layout_item_2;
      androidx.constraintlayout.widget.ConstraintLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem2 == null) {
        break missingId;
      }
      id = R.id.layout_weather_item_0;
      // The included row is first taken as a plain View and passed to WeatherItemBinding.bind only
      // after the null check. A failure inside that bind call propagates as thrown, not as this
      // method's missing-view message.
      View layoutWeatherItem0_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherItem0_ == null) {
        break missingId;
      }
      WeatherItemBinding layoutWeatherItem0 = WeatherItemBinding.bind(layoutWeatherItem0_);
      id = R.id.layout_weather_item_1;
      View layoutWeatherItem1_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherItem1_ == null) {
        break missingId;
      }
      WeatherItemBinding layoutWeatherItem1 = WeatherItemBinding.bind(layoutWeatherItem1_);
      id = R.id.layout_weather_item_2;
      View layoutWeatherItem2_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherItem2_ == null) {
        break missingId;
      }
      WeatherItemBinding layoutWeatherItem2 = WeatherItemBinding.bind(layoutWeatherItem2_);
      id = R.id.layout_weather_item_3;
      View layoutWeatherItem3_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherItem3_ == null) {
        break missingId;
      }
      WeatherItemBinding layoutWeatherItem3 = WeatherItemBinding.bind(layoutWeatherItem3_);
      id = R.id.layout_weather_item_4;
      View layoutWeatherItem4_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherItem4_ == null) {
        break missingId;
      }
      WeatherItemBinding layoutWeatherItem4 = WeatherItemBinding.bind(layoutWeatherItem4_);
      id = R.id.tv_cur_tem_unit;
      androidx.appcompat.widget.AppCompatTextView tvCurTemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTemUnit == null) {
        break missingId;
      }
      id = R.id.tv_cur_tem_value;
      androidx.appcompat.widget.AppCompatTextView tvCurTemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTemValue == null) {
        break missingId;
      }
      id = R.id.tv_cur_weather;
      androidx.appcompat.widget.AppCompatTextView tvCurWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvCurWeather == null) {
        break missingId;
      }
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_weather_range;
      androidx.appcompat.widget.AppCompatTextView tvWeatherRange = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherRange == null) {
        break missingId;
      }
      id = R.id.tv_weather_warnning;
      androidx.appcompat.widget.AppCompatTextView tvWeatherWarnning = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherWarnning == null) {
        break missingId;
      }
      id = R.id.weather_content;
      android.widget.LinearLayout weatherContent = ViewBindings.findChildViewById(rootView, id);
      if (weatherContent == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityWeatherPushBinding((android.widget.LinearLayout) rootView, cardAlert, ivClose, ivCurWeather, layoutItem0, iv, tv, tvUnit, tvValue, layoutItem1, layoutItem2, layoutWeatherItem0, layoutWeatherItem1, layoutWeatherItem2, layoutWeatherItem3, layoutWeatherItem4, tvCurTemUnit, tvCurTemValue, tvCurWeather, tvTitle, tvWeatherRange, tvWeatherWarnning, weatherContent);
    }
    // getResourceName maps the id to its resource name for the message and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /*
   * The names WeatherPushInitCoroutine (the weather push screen's fill) reads, over the views of
   * the layout.
   */
  @NonNull
  public android.widget.LinearLayout getNotificationRoot() {
    // A second name for the same object getRoot returns.
    return rootView;
  }

  @NonNull
  public androidx.appcompat.widget.AppCompatImageView getIvWeather() {
    // Returns ivCurWeather, the view found for iv_cur_weather, not the slot image iv.
    return ivCurWeather;
  }

  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getTvTemp() {
    // Returns tvCurTemValue; its unit text is a separate view returned by getTvUnit.
    return tvCurTemValue;
  }

  /** The current temperature's unit (tv_cur_tem_unit); the first slot's unit is itemTvUnit. */
  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getTvUnit() {
    return tvCurTemUnit;
  }

  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getTvDesc() {
    // Returns tvCurWeather, the view found for tv_cur_weather.
    return tvCurWeather;
  }

  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getTvRange() {
    // Returns tvWeatherRange, the view found for tv_weather_range.
    return tvWeatherRange;
  }

  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getTvAlert() {
    // Returns tvWeatherWarnning, the view found for tv_weather_warnning.
    return tvWeatherWarnning;
  }
}
