package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telrenia.android.localnews.ui.ad.BannerAdContainer;
import com.telrenia.android.localnews.weather.widget.CqiView;
import com.telrenia.android.localnews.weather.widget.DayWeatherView;
import com.telrenia.android.localnews.weather.widget.HourWeatherView;
import com.telrenia.android.localnews.weather.widget.WeatherItem;
import com.telrenia.android.localnews.widget.VipGuideView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds references for one screen layout. It has no inflate or bind method, so whoever constructs
 * it must find all 56 views and pass them in order.
 */
public final class WeatherScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /** The scrolling column (content_layout), the same view as scroller: the screen reads it so. */
  @NonNull
  public final ConsecutiveScrollerLayout contentLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final BannerAdContainer adContainer;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final View divider3;

  @NonNull
  public final ConsecutiveScrollerLayout scroller;

  @NonNull
  public final CqiView cqiView;

  @NonNull
  public final DayWeatherView dayWeather;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView textC;

  @NonNull
  public final LinearLayout hourContainer;

  @NonNull
  public final HourWeatherView hourWeather;

  @NonNull
  public final TextView textD;

  @NonNull
  public final View divider5;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final View divider6;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout linearTwo;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView textF;

  @NonNull
  public final TextView textG;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textH;

  @NonNull
  public final TextView textI;

  @NonNull
  public final TextView textJ;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final AppCompatTextView textK;

  @NonNull
  public final TextView textL;

  @NonNull
  public final TextView textM;

  @NonNull
  public final TextView textN;

  @NonNull
  public final TextView textO;

  @NonNull
  public final TextView textP;

  @NonNull
  public final TextView textQ;

  @NonNull
  public final TextView textR;

  @NonNull
  public final TextView textS;

  @NonNull
  public final VipGuideView vipGuide;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final WeatherItem weatherItemA;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final WeatherItem weatherItemB;

  @NonNull
  public final WeatherItem weatherItemC;

  @NonNull
  public final WeatherItem weatherItemD;

  @NonNull
  public final WeatherItem weatherItemE;

  @NonNull
  public final WeatherItem weatherItemF;

  @NonNull
  public final TextView textT;

  @NonNull
  public final View divider9;

  @NonNull
  public final TextView textU;

  /**
   * Order is the only guard against mix-ups here. The divider slots take any View, so a TextView
   * or layout placed there compiles. textK's AppCompatTextView, and even switchView's
   * SwitchCompat, fit every TextView slot. textE to textG, textH to textJ and the eight views
   * textL through textS are unbroken runs of TextViews. icon with iconTwo and frameOne with
   * frameTwo also share types. weatherItemA is separated from weatherItemB by frameThree, so the
   * six weather items are not one contiguous run.
   */
  /** The same view as icon, under the name its screen uses. */
  @NonNull
  public final AppCompatImageView actionBack;

  /** The third view the screen passes (action_change_unit), under the name its screen uses. */
  @NonNull
  public final ConstraintLayout actionChangeUnit;

  /** The same view as divider1, under the name its screen uses. */
  @NonNull
  public final View adBottomLine;

  /** The same view as divider2, under the name its screen uses. */
  @NonNull
  public final View adBottomLine2;

  /** The same view as textA, under the name its screen uses. */
  @NonNull
  public final TextView aqiDesc;

  /** The same view as textB, under the name its screen uses. */
  @NonNull
  public final TextView aqiValue;

  /** The same view as adContainer, under the name its screen uses. */
  @NonNull
  public final BannerAdContainer bannerAd;

  /** The same view as layoutTwo, under the name its screen uses. */
  @NonNull
  public final ConstraintLayout changeCity;

  /** The same view as divider3, under the name its screen uses. */
  @NonNull
  public final View checkLineAd2;

  /** The same view as dayWeather, under the name its screen uses. */
  @NonNull
  public final DayWeatherView dayChart;

  /** The same view as divider4, under the name its screen uses. */
  @NonNull
  public final View dayChartLine;

  /** The same view as textC, under the name its screen uses. */
  @NonNull
  public final TextView descNotification;

  /** The same view as hourContainer, under the name its screen uses. */
  @NonNull
  public final LinearLayout head;

  /** The same view as hourWeather, under the name its screen uses. */
  @NonNull
  public final HourWeatherView hourChart;

  /** The same view as textD, under the name its screen uses. */
  @NonNull
  public final TextView humidity;

  /** The same view as divider5, under the name its screen uses. */
  @NonNull
  public final View humidityLine;

  /** The same view as iconTwo, under the name its screen uses. */
  @NonNull
  public final AppCompatImageView ivCurTempType;

  /** The same view as frameOne, under the name its screen uses. */
  @NonNull
  public final FrameLayout layoutAd;

  /** The same view as frameTwo, under the name its screen uses. */
  @NonNull
  public final FrameLayout layoutAd2;

  /** The same view as divider6, under the name its screen uses. */
  @NonNull
  public final View line;

  /** The same view as recycler, under the name its screen uses. */
  @NonNull
  public final RecyclerView list;

  /** The same view as linearTwo, under the name its screen uses. */
  @NonNull
  public final LinearLayout llNotification;

  /** The same view as textE, under the name its screen uses. */
  @NonNull
  public final TextView minTemp;

  /** The same view as textF, under the name its screen uses. */
  @NonNull
  public final TextView minTempDate;

  /** The same view as textG, under the name its screen uses. */
  @NonNull
  public final TextView rainDay;

  /** The same view as textH, under the name its screen uses. */
  @NonNull
  public final TextView sunTime;

  /** The same view as textI, under the name its screen uses. */
  @NonNull
  public final TextView sunrise;

  /** The same view as textJ, under the name its screen uses. */
  @NonNull
  public final TextView sunset;

  /** The same view as switchView, under the name its screen uses. */
  @NonNull
  public final SwitchCompat switchNotification;

  /** The same view as layoutThree, under the name its screen uses. */
  @NonNull
  public final ConstraintLayout toolbar;

  /** The same view as textK, under the name its screen uses. */
  @NonNull
  public final AppCompatTextView tvAddWidgetTip;

  /** The same view as textL, under the name its screen uses. */
  @NonNull
  public final TextView tvCurHigh;

  /** The same view as textM, under the name its screen uses. */
  @NonNull
  public final TextView tvCurLow;

  /** The same view as textN, under the name its screen uses. */
  @NonNull
  public final TextView tvCurTemp;

  /** The same view as textO, under the name its screen uses. */
  @NonNull
  public final TextView tvCurTempType;

  /** The same view as textP, under the name its screen uses. */
  @NonNull
  public final TextView tvCurTempUnit;

  /** The same view as textQ, under the name its screen uses. */
  @NonNull
  public final TextView tvLocation;

  /** The same view as textR, under the name its screen uses. */
  @NonNull
  public final TextView tvMoreNews;

  /** The same view as textS, under the name its screen uses. */
  @NonNull
  public final TextView tvNotification;

  /** The same view as vipGuide, under the name its screen uses. */
  @NonNull
  public final VipGuideView vipGuideView;

  /** The same view as divider7, under the name its screen uses. */
  @NonNull
  public final View vipLine;

  /** The same view as divider8, under the name its screen uses. */
  @NonNull
  public final View vipLineTop;

  /** The same view as weatherItemA, under the name its screen uses. */
  @NonNull
  public final WeatherItem weatherAirPressure;

  /** The same view as frameThree, under the name its screen uses. */
  @NonNull
  public final FrameLayout weatherAlert;

  /** The alert banner's text (weather_alert_title, inside weatherAlert). */
  @NonNull
  public final TextView weatherAlertTitle;

  /** The same view as weatherItemB, under the name its screen uses. */
  @NonNull
  public final WeatherItem weatherDewPoint;

  /** The same view as weatherItemC, under the name its screen uses. */
  @NonNull
  public final WeatherItem weatherHumidity;

  /** The same view as weatherItemD, under the name its screen uses. */
  @NonNull
  public final WeatherItem weatherRainFall;

  /** The same view as weatherItemE, under the name its screen uses. */
  @NonNull
  public final WeatherItem weatherUltraviolet;

  /** The same view as weatherItemF, under the name its screen uses. */
  @NonNull
  public final WeatherItem weatherVisibility;

  /** The same view as textT, under the name its screen uses. */
  @NonNull
  public final TextView weatherWarnning;

  /** The same view as divider9, under the name its screen uses. */
  @NonNull
  public final View widgetBottomLine;

  /** The same view as textU, under the name its screen uses. */
  @NonNull
  public final TextView wind;

  public WeatherScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout contentLayout,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView textA,
      @NonNull TextView textB, @NonNull BannerAdContainer adContainer,
      @NonNull ConstraintLayout layoutTwo, @NonNull View divider3,
      @NonNull ConsecutiveScrollerLayout scroller, @NonNull CqiView cqiView,
      @NonNull DayWeatherView dayWeather, @NonNull View divider4, @NonNull TextView textC,
      @NonNull LinearLayout hourContainer, @NonNull HourWeatherView hourWeather,
      @NonNull TextView textD, @NonNull View divider5, @NonNull AppCompatImageView iconTwo,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull View divider6,
      @NonNull RecyclerView recycler, @NonNull LinearLayout linearTwo, @NonNull TextView textE,
      @NonNull TextView textF, @NonNull TextView textG, @NonNull NestedScrollView scrollView,
      @NonNull TextView textH, @NonNull TextView textI, @NonNull TextView textJ,
      @NonNull SwitchCompat switchView, @NonNull ConstraintLayout layoutThree,
      @NonNull AppCompatTextView textK, @NonNull TextView textL, @NonNull TextView textM,
      @NonNull TextView textN, @NonNull TextView textO, @NonNull TextView textP,
      @NonNull TextView textQ, @NonNull TextView textR, @NonNull TextView textS,
      @NonNull VipGuideView vipGuide, @NonNull View divider7, @NonNull View divider8,
      @NonNull WeatherItem weatherItemA, @NonNull FrameLayout frameThree,
      @NonNull WeatherItem weatherItemB, @NonNull WeatherItem weatherItemC,
      @NonNull WeatherItem weatherItemD, @NonNull WeatherItem weatherItemE,
      @NonNull WeatherItem weatherItemF, @NonNull TextView textT, @NonNull View divider9,
      @NonNull TextView textU) {
    // @NonNull is not checked at run time. A null argument is stored as is and fails only when
    // that field is first used.
    this.rootView = rootView;
    this.icon = icon;
    this.contentLayout = scroller;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.textA = textA;
    this.textB = textB;
    this.adContainer = adContainer;
    this.layoutTwo = layoutTwo;
    this.divider3 = divider3;
    this.scroller = scroller;
    this.cqiView = cqiView;
    this.dayWeather = dayWeather;
    this.divider4 = divider4;
    this.textC = textC;
    this.hourContainer = hourContainer;
    this.hourWeather = hourWeather;
    this.textD = textD;
    this.divider5 = divider5;
    this.iconTwo = iconTwo;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.divider6 = divider6;
    this.recycler = recycler;
    this.linearTwo = linearTwo;
    this.textE = textE;
    this.textF = textF;
    this.textG = textG;
    this.scrollView = scrollView;
    this.textH = textH;
    this.textI = textI;
    this.textJ = textJ;
    this.switchView = switchView;
    this.layoutThree = layoutThree;
    this.textK = textK;
    this.textL = textL;
    this.textM = textM;
    this.textN = textN;
    this.textO = textO;
    this.textP = textP;
    this.textQ = textQ;
    this.textR = textR;
    this.textS = textS;
    this.vipGuide = vipGuide;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.weatherItemA = weatherItemA;
    this.frameThree = frameThree;
    this.weatherItemB = weatherItemB;
    this.weatherItemC = weatherItemC;
    this.weatherItemD = weatherItemD;
    this.weatherItemE = weatherItemE;
    this.weatherItemF = weatherItemF;
    this.textT = textT;
    this.divider9 = divider9;
    this.textU = textU;
    this.actionBack = this.icon;
    this.actionChangeUnit = contentLayout;
    this.adBottomLine = this.divider1;
    this.adBottomLine2 = this.divider2;
    this.aqiDesc = this.textA;
    this.aqiValue = this.textB;
    this.bannerAd = this.adContainer;
    this.changeCity = this.layoutTwo;
    this.checkLineAd2 = this.divider3;
    this.dayChart = this.dayWeather;
    this.dayChartLine = this.divider4;
    this.descNotification = this.textC;
    this.head = this.hourContainer;
    this.hourChart = this.hourWeather;
    this.humidity = this.textD;
    this.humidityLine = this.divider5;
    this.ivCurTempType = this.iconTwo;
    this.layoutAd = this.frameOne;
    this.layoutAd2 = this.frameTwo;
    this.line = this.divider6;
    this.list = this.recycler;
    this.llNotification = this.linearTwo;
    this.minTemp = this.textE;
    this.minTempDate = this.textF;
    this.rainDay = this.textG;
    this.sunTime = this.textH;
    this.sunrise = this.textI;
    this.sunset = this.textJ;
    this.switchNotification = this.switchView;
    this.toolbar = this.layoutThree;
    this.tvAddWidgetTip = this.textK;
    this.tvCurHigh = this.textL;
    this.tvCurLow = this.textM;
    this.tvCurTemp = this.textN;
    this.tvCurTempType = this.textO;
    this.tvCurTempUnit = this.textP;
    this.tvLocation = this.textQ;
    this.tvMoreNews = this.textR;
    this.tvNotification = this.textS;
    this.vipGuideView = this.vipGuide;
    this.vipLine = this.divider7;
    this.vipLineTop = this.divider8;
    this.weatherAirPressure = this.weatherItemA;
    this.weatherAlert = this.frameThree;
    this.weatherAlertTitle = this.weatherAlert.findViewById(com.telrenia.android.localnews.R.id.weather_alert_title);
    this.weatherDewPoint = this.weatherItemB;
    this.weatherHumidity = this.weatherItemC;
    this.weatherRainFall = this.weatherItemD;
    this.weatherUltraviolet = this.weatherItemE;
    this.weatherVisibility = this.weatherItemF;
    this.weatherWarnning = this.textT;
    this.widgetBottomLine = this.divider9;
    this.wind = this.textU;
  }

  /**
   * Returns the outer ConstraintLayout, not contentLayout, layoutTwo or layoutThree, which share
   * its type.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
