/*
 * Wraps an already inflated top bar, so there is bind but no inflate. bind looks up the close
 * icon, the city picker row and its tip text in that order, and builds the binding only when all
 * three exist. Otherwise it throws a NullPointerException naming the first missing view's
 * resource.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of the top bar of layout activity_safety_report: close, and the city picker with its name. */
public final class SafetyReportTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final LinearLayout clStart;

  @NonNull
  public final AppCompatTextView startTipText;

  public SafetyReportTopBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView actionClose,
      @NonNull LinearLayout clStart, @NonNull AppCompatTextView startTipText) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.clStart = clStart;
    this.startTipText = startTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyReportTopBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message names the view actually missing; finding
    // only the close icon leaves id at R.id.cl_start.
    int id = R.id.action_close;
    AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
    if (actionClose != null) {
      id = R.id.cl_start;
      LinearLayout clStart = ViewBindings.findChildViewById(rootView, id);
      if (clStart != null) {
        id = R.id.tv_start_tip;
        AppCompatTextView startTipText = ViewBindings.findChildViewById(rootView, id);
        if (startTipText != null) {
          // The view passed in must itself be a LinearLayout, or this cast throws
          // ClassCastException.
          return new SafetyReportTopBinding((LinearLayout) rootView, actionClose, clStart, startTipText);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
