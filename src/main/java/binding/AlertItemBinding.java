/*
 * Holds the inflated alert row and its three text views, so callers read them as fields instead of
 * looking them up. inflate builds item_alert_detail without attaching it, adds it to the parent by
 * hand when asked, and passes the root to bind. bind looks up each child in turn and throws,
 * naming the first one it could not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout item_alert_detail, one weather alert: its description, place and time. */
public final class AlertItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView location;

  @NonNull
  public final AppCompatTextView time;

  public AlertItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView location, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.description = description;
    this.location = location;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_alert_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failure it still names the view not found; a
    // missing tv_location leaves id at R.id.tv_location for the message below.
    int id = R.id.tv_desc;
    AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
    if (description != null) {
      id = R.id.tv_location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location != null) {
        id = R.id.tv_time;
        AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
        if (time != null) {
          // The root itself must be a LinearLayout, or this cast throws ClassCastException.
          return new AlertItemBinding((LinearLayout) rootView, description, location, time);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
