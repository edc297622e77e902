/*
 * Holds direct references to the four id'd views of the activity_resident_notify_settings layout,
 * under its LinearLayout root: two card views, each followed by an image view. inflate builds the
 * view tree and hands it to bind. bind looks up every id below the root in a fixed order. It
 * either returns a fully populated binding or throws, naming the first id it could not find.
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

/** Binding of layout activity_resident_notify_settings: one field per view with an id. */
public final class ActivityResidentNotifySettingsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.cardview.widget.CardView cardNewsStyle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCheck1;

  @NonNull
  public final androidx.cardview.widget.CardView cardFunctionStyle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCheck2;

  /**
   * Stores the references as given and performs no null checks, so only a binding built by bind is
   * sure to have every field filled.
   */
  public ActivityResidentNotifySettingsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.cardview.widget.CardView cardNewsStyle, @NonNull androidx.appcompat.widget.AppCompatImageView ivCheck1, @NonNull androidx.cardview.widget.CardView cardFunctionStyle, @NonNull androidx.appcompat.widget.AppCompatImageView ivCheck2) {
    this.rootView = rootView;
    this.cardNewsStyle = cardNewsStyle;
    this.ivCheck1 = ivCheck1;
    this.cardFunctionStyle = cardFunctionStyle;
    this.ivCheck2 = ivCheck2;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResidentNotifySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidentNotifySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the parent, when given, only supplies
    // layout params and attaching is left to addView below. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_resident_notify_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidentNotifySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id of the lookup in progress, so after a break it names the missing
      // view. The first null ends the search: a layout lacking iv_check_1 throws before
      // card_function_style is tried.
      id = R.id.card_news_style;
      androidx.cardview.widget.CardView cardNewsStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardNewsStyle == null) {
        break missingId;
      }
      id = R.id.iv_check_1;
      androidx.appcompat.widget.AppCompatImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }
      id = R.id.card_function_style;
      androidx.cardview.widget.CardView cardFunctionStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardFunctionStyle == null) {
        break missingId;
      }
      id = R.id.iv_check_2;
      androidx.appcompat.widget.AppCompatImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityResidentNotifySettingsBinding((android.widget.LinearLayout) rootView, cardNewsStyle, ivCheck1, cardFunctionStyle, ivCheck2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
