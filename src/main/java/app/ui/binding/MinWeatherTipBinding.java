/*
 * Wraps min_weather_tip, a FrameLayout root with nine required child views: a RelativeLayout, a
 * LinearLayout, two AppCompatImageViews and five TextViews. inflate passes its root to bind. bind
 * resolves all nine by id and stops at the first missing one with a NullPointerException that
 * names it. Otherwise bind builds the binding through the constructor.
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

/** Binding of layout min_weather_tip: one field per view with an id. */
public final class MinWeatherTipBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * rlContent and llNoData are both required fields, so a layout that contains only one of them
   * fails in bind.
   */
  @NonNull
  public final android.widget.RelativeLayout rlContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBig;

  @NonNull
  public final android.widget.TextView tvTemp;

  @NonNull
  public final android.widget.TextView tvUnit;

  @NonNull
  public final android.widget.TextView tvRange;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.LinearLayout llNoData;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvMessage;

  public MinWeatherTipBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.RelativeLayout rlContent, @NonNull androidx.appcompat.widget.AppCompatImageView ivBig, @NonNull android.widget.TextView tvTemp, @NonNull android.widget.TextView tvUnit, @NonNull android.widget.TextView tvRange, @NonNull android.widget.TextView tvDesc, @NonNull android.widget.LinearLayout llNoData, @NonNull androidx.appcompat.widget.AppCompatImageView ivIcon, @NonNull android.widget.TextView tvMessage) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.ivBig = ivBig;
    this.tvTemp = tvTemp;
    this.tvUnit = tvUnit;
    this.tvRange = tvRange;
    this.tvDesc = tvDesc;
    this.llNoData = llNoData;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinWeatherTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinWeatherTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout params.
    // addView below attaches only on request, and with attachToParent true a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.min_weather_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinWeatherTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the nine lookups, and a break carries the failing id out of
    // the block. Example: if tv_range is absent, rl_content through tv_unit are found, tv_range
    // returns null, and the message names tv_range. The five later lookups never run.
    missingId: {
      id = R.id.rl_content;
      android.widget.RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }
      id = R.id.iv_big;
      androidx.appcompat.widget.AppCompatImageView ivBig = ViewBindings.findChildViewById(rootView, id);
      if (ivBig == null) {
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
      id = R.id.tv_range;
      android.widget.TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      android.widget.TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.ll_no_data;
      android.widget.LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      androidx.appcompat.widget.AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tv_message;
      android.widget.TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      // All nine lookups passed at this point. The FrameLayout cast throws ClassCastException for
      // any other root type.
      return new MinWeatherTipBinding((android.widget.FrameLayout) rootView, rlContent, ivBig, tvTemp, tvUnit, tvRange, tvDesc, llNoData, ivIcon, tvMessage);
    }
    // getResourceName resolves the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
