/*
 * Holds a ConstraintLayout root with a shaped image, a nested WeatherBinding2 and two text views,
 * each also reachable under a second field name. Both names of a pair are set from the same
 * constructor argument, so either name may be used.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;


public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final WeatherBinding2 badge;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView bio;

  /*
   * The same views under the names of AddWeatherWidgetTipDialog, which builds this binding over
   * dialog_add_weather_widget_tip: the close button, the weather card, and the add and more texts.
   */
  @NonNull
  public final ShapeableImageView actionClose;

  @NonNull
  public final WeatherBinding2 layoutWidgetTip;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvMore;

  /**
   * The last four assignments copy references, not views. avatar and actionClose, badge and
   * layoutWidgetTip, name and tvAdd, and bio and tvMore point to the same objects, and as final
   * fields they stay paired.
   */
  public ProfileHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView avatar, @NonNull WeatherBinding2 badge,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView bio) {
    this.root = root;
    this.avatar = avatar;
    this.badge = badge;
    this.name = name;
    this.bio = bio;
    this.actionClose = avatar;
    this.layoutWidgetTip = badge;
    this.tvAdd = name;
    this.tvMore = bio;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
