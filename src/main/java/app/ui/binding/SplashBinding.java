/*
 * Inflates layout activity_splash, or wraps a copy that already exists, and holds typed references
 * to twenty-two views under its LinearLayout root. The lookups follow field order: the opening
 * views first, then the weather views, then a subtitle container with three line containers each
 * followed by its text, and last a logo, progress bar and loading text. Both inflate overloads end
 * in bind. bind requires every id and throws on the first one missing, so no field of a binding it
 * returns is null.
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

/** Binding of layout activity_splash: one field per view with an id. */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * llAppOpening and the five TextViews after it are looked up in this order. tvAppOpen comes
   * between tvAppOpening and tvAppOpening2.
   */
  @NonNull
  public final android.widget.LinearLayout llAppOpening;

  @NonNull
  public final android.widget.TextView tvAppOpening;

  @NonNull
  public final android.widget.TextView tvAppOpen;

  @NonNull
  public final android.widget.TextView tvAppOpening2;

  @NonNull
  public final android.widget.TextView tvAppOpening3;

  @NonNull
  public final android.widget.TextView tvAppOpening4;

  @NonNull
  public final android.widget.LinearLayout llWeather;

  @NonNull
  public final android.widget.TextView tvWeather;

  @NonNull
  public final android.widget.TextView locationText;

  /**
   * weatherIcon and ivLogo are the only ImageView fields. Like the rest, each is cast on
   * assignment in bind, so its id must name an ImageView.
   */
  @NonNull
  public final android.widget.ImageView weatherIcon;

  @NonNull
  public final android.widget.TextView tempText;

  @NonNull
  public final android.widget.TextView unitText;

  @NonNull
  public final android.widget.LinearLayout llSubtitle;

  /**
   * llLine1, llLine2 and llLine3 are each followed in bind by their own text, line1Text to
   * line3Text. Those texts are searched under rootView rather than inside their container, so each
   * id is resolved from the root.
   */
  @NonNull
  public final android.widget.LinearLayout llLine1;

  @NonNull
  public final android.widget.TextView line1Text;

  @NonNull
  public final android.widget.LinearLayout llLine2;

  @NonNull
  public final android.widget.TextView line2Text;

  @NonNull
  public final android.widget.LinearLayout llLine3;

  @NonNull
  public final android.widget.TextView line3Text;

  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final android.widget.ProgressBar loadBar;

  @NonNull
  public final android.widget.TextView tvLoading;

  /**
   * Takes the twenty-three views in the order bind finds them, root first. Thirteen parameters are
   * TextViews, so position is the only guard against swapping two of them.
   */
  public SplashBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llAppOpening, @NonNull android.widget.TextView tvAppOpening, @NonNull android.widget.TextView tvAppOpen, @NonNull android.widget.TextView tvAppOpening2, @NonNull android.widget.TextView tvAppOpening3, @NonNull android.widget.TextView tvAppOpening4, @NonNull android.widget.LinearLayout llWeather, @NonNull android.widget.TextView tvWeather, @NonNull android.widget.TextView locationText, @NonNull android.widget.ImageView weatherIcon, @NonNull android.widget.TextView tempText, @NonNull android.widget.TextView unitText, @NonNull android.widget.LinearLayout llSubtitle, @NonNull android.widget.LinearLayout llLine1, @NonNull android.widget.TextView line1Text, @NonNull android.widget.LinearLayout llLine2, @NonNull android.widget.TextView line2Text, @NonNull android.widget.LinearLayout llLine3, @NonNull android.widget.TextView line3Text, @NonNull android.widget.ImageView ivLogo, @NonNull android.widget.ProgressBar loadBar, @NonNull android.widget.TextView tvLoading) {
    this.rootView = rootView;
    this.llAppOpening = llAppOpening;
    this.tvAppOpening = tvAppOpening;
    this.tvAppOpen = tvAppOpen;
    this.tvAppOpening2 = tvAppOpening2;
    this.tvAppOpening3 = tvAppOpening3;
    this.tvAppOpening4 = tvAppOpening4;
    this.llWeather = llWeather;
    this.tvWeather = tvWeather;
    this.locationText = locationText;
    this.weatherIcon = weatherIcon;
    this.tempText = tempText;
    this.unitText = unitText;
    this.llSubtitle = llSubtitle;
    this.llLine1 = llLine1;
    this.line1Text = line1Text;
    this.llLine2 = llLine2;
    this.line2Text = line2Text;
    this.llLine3 = llLine3;
    this.line3Text = line3Text;
    this.ivLogo = ivLogo;
    this.loadBar = loadBar;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching. The root gets no parent layout params and must be added by
   * the caller.
   */
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own. Attaching happens through addView only when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, set just before that lookup, so the
    // message after the block names exactly the view that failed. For example, with tv_weather
    // missing, the first seven lookups succeed, the eighth sets id to tv_weather and returns null,
    // and that name is reported.
    int id;
    // Any null lookup leaves the block with break, skipping every later lookup and the
    // constructor.
    missingId: {
      id = R.id.ll_app_opening;
      android.widget.LinearLayout llAppOpening = ViewBindings.findChildViewById(rootView, id);
      if (llAppOpening == null) {
        break missingId;
      }
      id = R.id.tv_app_opening;
      android.widget.TextView tvAppOpening = ViewBindings.findChildViewById(rootView, id);
      if (tvAppOpening == null) {
        break missingId;
      }
      id = R.id.tv_app_open;
      android.widget.TextView tvAppOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAppOpen == null) {
        break missingId;
      }
      id = R.id.tv_app_opening2;
      android.widget.TextView tvAppOpening2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppOpening2 == null) {
        break missingId;
      }
      id = R.id.tv_app_opening3;
      android.widget.TextView tvAppOpening3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppOpening3 == null) {
        break missingId;
      }
      id = R.id.tv_app_opening4;
      android.widget.TextView tvAppOpening4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppOpening4 == null) {
        break missingId;
      }
      id = R.id.ll_weather;
      android.widget.LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }
      id = R.id.tv_weather;
      android.widget.TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }
      id = R.id.location_text;
      android.widget.TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }
      id = R.id.weather_icon;
      android.widget.ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }
      id = R.id.temp_text;
      android.widget.TextView tempText = ViewBindings.findChildViewById(rootView, id);
      if (tempText == null) {
        break missingId;
      }
      id = R.id.unit_text;
      android.widget.TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }
      id = R.id.ll_subtitle;
      android.widget.LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitle == null) {
        break missingId;
      }
      // The line containers and their texts alternate in the lookup order. A missing container is
      // reported before its text is ever searched for.
      id = R.id.ll_line1;
      android.widget.LinearLayout llLine1 = ViewBindings.findChildViewById(rootView, id);
      if (llLine1 == null) {
        break missingId;
      }
      id = R.id.line1_text;
      android.widget.TextView line1Text = ViewBindings.findChildViewById(rootView, id);
      if (line1Text == null) {
        break missingId;
      }
      id = R.id.ll_line2;
      android.widget.LinearLayout llLine2 = ViewBindings.findChildViewById(rootView, id);
      if (llLine2 == null) {
        break missingId;
      }
      id = R.id.line2_text;
      android.widget.TextView line2Text = ViewBindings.findChildViewById(rootView, id);
      if (line2Text == null) {
        break missingId;
      }
      id = R.id.ll_line3;
      android.widget.LinearLayout llLine3 = ViewBindings.findChildViewById(rootView, id);
      if (llLine3 == null) {
        break missingId;
      }
      id = R.id.line3_text;
      android.widget.TextView line3Text = ViewBindings.findChildViewById(rootView, id);
      if (line3Text == null) {
        break missingId;
      }
      id = R.id.iv_logo;
      android.widget.ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      // The result is cast to ProgressBar on assignment, so any other view type under load_bar
      // throws ClassCastException rather than reaching the missing-id path.
      id = R.id.load_bar;
      android.widget.ProgressBar loadBar = ViewBindings.findChildViewById(rootView, id);
      if (loadBar == null) {
        break missingId;
      }
      id = R.id.tv_loading;
      android.widget.TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }
      // The root cast requires the layout's root to be a LinearLayout. The remaining arguments are
      // passed in lookup order.
      return new SplashBinding((android.widget.LinearLayout) rootView, llAppOpening, tvAppOpening, tvAppOpen, tvAppOpening2, tvAppOpening3, tvAppOpening4, llWeather, tvWeather, locationText, weatherIcon, tempText, unitText, llSubtitle, llLine1, line1Text, llLine2, line2Text, llLine3, line3Text, ivLogo, loadBar, tvLoading);
    }
    // Turns the failing id into its full resource name for the message; the error is raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
