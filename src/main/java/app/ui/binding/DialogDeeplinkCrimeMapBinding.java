/*
 * Gives typed access to dialog_deep_link_crime_map: a LinearLayout root holding a close image, two
 * further LinearLayouts and four AppCompatTextViews for the location, the total and two detail
 * lines. inflate produces the tree and hands its root to bind. bind resolves seven ids in order
 * and passes them by position to the constructor.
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

/** Binding of layout dialog_deep_link_crime_map: one field per view with an id. */
public final class DialogDeeplinkCrimeMapBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionClose;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.LinearLayout llContentInfo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTotal;

  /**
   * tvDetail1 and tvDetail2 share a type, as do llContent and llContentInfo, so only their
   * positions in the constructor call keep them apart; swapping arguments would compile yet bind
   * the wrong view.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail2;

  public DialogDeeplinkCrimeMapBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionClose, @NonNull android.widget.LinearLayout llContent, @NonNull android.widget.LinearLayout llContentInfo, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation, @NonNull androidx.appcompat.widget.AppCompatTextView tvTotal, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail1, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail2) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.llContent = llContent;
    this.llContentInfo = llContentInfo;
    this.tvLocation = tvLocation;
    this.tvTotal = tvTotal;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeeplinkCrimeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeeplinkCrimeMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_deep_link_crime_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeeplinkCrimeMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so a break reports the first missing view in this order:
      // close, ll_content, ll_content_info, location, total, detail1, detail2. For example, if
      // only tv_total is absent, the four earlier lookups succeed and the message names tv_total.
      id = R.id.action_close;
      androidx.appcompat.widget.AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.ll_content;
      android.widget.LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.ll_content_info;
      android.widget.LinearLayout llContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (llContentInfo == null) {
        break missingId;
      }
      id = R.id.tv_location;
      androidx.appcompat.widget.AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.tv_total;
      androidx.appcompat.widget.AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }
      id = R.id.tv_detail1;
      androidx.appcompat.widget.AppCompatTextView tvDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail1 == null) {
        break missingId;
      }
      id = R.id.tv_detail2;
      androidx.appcompat.widget.AppCompatTextView tvDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail2 == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast, and the arguments follow the constructor's
      // parameter order exactly.
      return new DialogDeeplinkCrimeMapBinding((android.widget.LinearLayout) rootView, actionClose, llContent, llContentInfo, tvLocation, tvTotal, tvDetail1, tvDetail2);
    }
    // Reached only by a break; getResourceName converts the failed id into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
