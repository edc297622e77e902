/*
 * Wraps layout_desk_widget_tip_news, whose LinearLayout root holds a date text, a weather image,
 * temperature and unit texts, and a ListView. inflate builds the layout from the inflater,
 * optionally adds it to parent, and hands the root to bind. bind looks up the five children by id
 * in a fixed order. It either returns a binding holding all of them or throws, naming the first id
 * it could not find.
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

/** Binding of layout layout_desk_widget_tip_news: one field per view with an id. */
public final class LayoutDeskWidgetTipNewsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.ImageView ivWeather;

  @NonNull
  public final android.widget.TextView tvTemp;

  @NonNull
  public final android.widget.TextView tvUnit;

  @NonNull
  public final android.widget.ListView lvNews;

  public LayoutDeskWidgetTipNewsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvDate, @NonNull android.widget.ImageView ivWeather, @NonNull android.widget.TextView tvTemp, @NonNull android.widget.TextView tvUnit, @NonNull android.widget.ListView lvNews) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.ivWeather = ivWeather;
    this.tvTemp = tvTemp;
    this.tvUnit = tvUnit;
    this.lvNews = lvNews;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeskWidgetTipNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeskWidgetTipNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. Attaching is
    // done separately, so bind always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.layout_desk_widget_tip_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeskWidgetTipNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id on
    // the missing view. For example, if tv_temp is absent, tv_date and iv_weather are found, the
    // break happens at tv_temp, and the message names tv_temp.
    missingId: {
      id = R.id.tv_date;
      android.widget.TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.iv_weather;
      android.widget.ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }
      id = R.id.tv_temp;
      android.widget.TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }
      id = R.id.tv_unit;
      android.widget.TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }
      id = R.id.lv_news;
      android.widget.ListView lvNews = ViewBindings.findChildViewById(rootView, id);
      if (lvNews == null) {
        break missingId;
      }
      // All five lookups succeeded. The root must be a LinearLayout for this cast to succeed.
      return new LayoutDeskWidgetTipNewsBinding((android.widget.LinearLayout) rootView, tvDate, ivWeather, tvTemp, tvUnit, lvNews);
    }
    // Reached only through a break. getResourceName expands the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
