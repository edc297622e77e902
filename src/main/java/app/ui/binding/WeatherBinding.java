/*
 * Binds a weather layout with a RelativeLayout root, keeping six of its children as fields plus
 * two optional preview views. bind checks that eleven ids are present, five of them for views it
 * never stores, so each of the eleven must exist in the layout even though only six are kept. The
 * constructor then looks up the two optional views itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import resource.ResourceIds;

public final class WeatherBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView loadingTip;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView tempUnit;

  @NonNull
  public final TextView tempValue;

  /**
   * The top-news preview's picture and title (news_image, news_title) where the layout holds them,
   * as AddTopNewsWidgetTipDialog reads them; null in the weather-only layouts.
   * GUESS: the ids; the tree names only the fields.
   */
  public final ImageView newsImage;

  public final TextView newsTitleText;

  public WeatherBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull ListView list, @NonNull TextView loadingTip, @NonNull TextView location,
      @NonNull TextView tempUnit, @NonNull TextView tempValue) {
    this.root = root;
    this.icon = icon;
    this.list = list;
    this.loadingTip = loadingTip;
    this.location = location;
    this.tempUnit = tempUnit;
    this.tempValue = tempValue;
    // Unlike the six required views, these two are found here rather than in bind and are not
    // checked. A binding built by bind or by direct construction gets them whenever root holds
    // those ids.
    this.newsImage = (ImageView) ViewBindings.findChildViewById(root, ResourceIds.news_image);
    this.newsTitleText = (TextView) ViewBindings.findChildViewById(root, ResourceIds.news_title);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WeatherBinding bind(@NonNull View rootView) {
    int id;
    // Every check breaks out with id naming the view being sought. For instance, if tv_location is
    // absent, the seven earlier lookups pass, id is tv_location, and the message names it.
    missingId: {
      id = ResourceIds.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = ResourceIds.iv_weather;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.list_view;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = ResourceIds.rl_content;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The cast comes after five lookups. A root that is not a RelativeLayout passes those checks
      // and then fails here with ClassCastException before the remaining six ids are tested.
      RelativeLayout root = (RelativeLayout) rootView;

      id = ResourceIds.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ResourceIds.tv_loading_tip;
      TextView loadingTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = ResourceIds.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = ResourceIds.tv_tem_unit;
      TextView tempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tempUnit == null) {
        break missingId;
      }

      id = ResourceIds.tv_tem_value;
      TextView tempValue = ViewBindings.findChildViewById(rootView, id);
      if (tempValue == null) {
        break missingId;
      }

      // Only the six stored views are passed; the five others found above are dropped once the
      // call returns.
      return new WeatherBinding(root, icon, list, loadingTip, location, tempUnit, tempValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
