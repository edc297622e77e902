/*
 * Holds the views of a card rooted at a CardView: two images, a header row, two text views and a
 * body row. Each view is reachable twice: by its public final field and by a getter under another
 * name. Each getter returns that same field, so the getters cannot disagree with the fields; for
 * example, getTvDate returns name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class ElectionCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout body;

  public ElectionCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout header, @NonNull TextView name, @NonNull TextView time,
      @NonNull LinearLayout body) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.header = header;
    this.name = name;
    this.time = time;
    this.body = body;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The views under the ids of item_local_service, the names LocalServiceAdapter binds.
  @NonNull
  public AppCompatImageView getIvIcon() { return avatar; }

  /**
   * getIvWeather returns the icon image, and getMoreView below returns the header row.
   */
  @NonNull
  public AppCompatImageView getIvWeather() { return icon; }

  @NonNull
  public LinearLayout getMoreView() { return header; }

  /**
   * The date getter returns the view held as name, and the temperature getter returns the view
   * held as time. Setting text through either path changes the same view.
   */
  @NonNull
  public TextView getTvDate() { return name; }

  @NonNull
  public TextView getTvTemperature() { return time; }

  @NonNull
  public LinearLayout getWeatherView() { return body; }
}
