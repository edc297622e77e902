/*
 * Binds an item_weather card: a CardView root holding a nested CardView, several text views and
 * three image views. Callers either go through the inflate overloads, which hand the new root to
 * bind, or call bind on a root they already have. bind looks up ten views in a fixed order, and
 * the first one not found stops the lookup and is reported by its resource name. Only when all ten
 * exist is the binding built, with the root cast to CardView.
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

/** Binding of layout item_weather: one field per view with an id. */
public final class ItemWeatherBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Found by id below the root, so it is a different CardView object from the root held in
   * rootView.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardColor;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView colorUnit;

  @NonNull
  public final android.widget.TextView desc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView qaIcon;

  @NonNull
  public final android.widget.TextView unit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTemperature;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeekday;

  /**
   * Ten child views plus the root. Several parameters share a type: desc, name and unit are
   * TextView; icon, qaIcon and iv are AppCompatImageView; colorUnit, tvTemperature and tvWeekday
   * are AppCompatTextView. A swapped argument therefore still compiles but fills the wrong field.
   */
  public ItemWeatherBinding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull androidx.cardview.widget.CardView cardColor, @NonNull androidx.appcompat.widget.AppCompatTextView colorUnit, @NonNull android.widget.TextView desc, @NonNull androidx.appcompat.widget.AppCompatImageView icon, @NonNull android.widget.TextView name, @NonNull androidx.appcompat.widget.AppCompatImageView qaIcon, @NonNull android.widget.TextView unit, @NonNull androidx.appcompat.widget.AppCompatImageView iv, @NonNull androidx.appcompat.widget.AppCompatTextView tvTemperature, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeekday) {
    this.rootView = rootView;
    this.cardColor = cardColor;
    this.colorUnit = colorUnit;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
    this.qaIcon = qaIcon;
    this.unit = unit;
    this.iv = iv;
    this.tvTemperature = tvTemperature;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, for callers that add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the card root itself; adding it to the parent
    // is left to the branch below.
    View root = inflater.inflate(R.layout.item_weather, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card_color, color_unit, desc, icon, name, qa_icon, unit, iv, tv_temperature,
    // tv_weekday. If only tv_weekday is missing, nine lookups succeed and the message names
    // tv_weekday.
    missingId: {
      id = R.id.card_color;
      androidx.cardview.widget.CardView cardColor = ViewBindings.findChildViewById(rootView, id);
      if (cardColor == null) {
        break missingId;
      }
      id = R.id.color_unit;
      androidx.appcompat.widget.AppCompatTextView colorUnit = ViewBindings.findChildViewById(rootView, id);
      if (colorUnit == null) {
        break missingId;
      }
      id = R.id.desc;
      android.widget.TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.icon;
      androidx.appcompat.widget.AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.name;
      android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.qa_icon;
      androidx.appcompat.widget.AppCompatImageView qaIcon = ViewBindings.findChildViewById(rootView, id);
      if (qaIcon == null) {
        break missingId;
      }
      id = R.id.unit;
      android.widget.TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }
      id = R.id.iv;
      androidx.appcompat.widget.AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }
      id = R.id.tv_temperature;
      androidx.appcompat.widget.AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }
      id = R.id.tv_weekday;
      androidx.appcompat.widget.AppCompatTextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }
      // The cast covers the root only. Because findChildViewById is generic, a child of the wrong
      // class would already have thrown ClassCastException at its own assignment.
      return new ItemWeatherBinding((androidx.cardview.widget.CardView) rootView, cardColor, colorUnit, desc, icon, name, qaIcon, unit, iv, tvTemperature, tvWeekday);
    }
    // Reached only through a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
