/*
 * Wraps dialog_push_control_test: a LinearLayout root holding five AppCompatTextView children
 * whose ids all start with menu_. inflate builds the tree and hands it to bind. bind looks up the
 * five ids in field order and returns a binding only when all of them are found; the first missing
 * id ends the lookup with a NullPointerException that carries its resource name.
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

/** Binding of layout dialog_push_control_test: one field per view with an id. */
public final class PushControlTestBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * bind constructs the binding only after all five menu views are found, so it never fills these
   * fields with null itself.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView menuRate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView menuUpdate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView menuShowReview;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView menuShowSignInRemind;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView menuShowWidgetAddTip;

  /**
   * Parameters follow the field order, and bind passes the views in the order it found them.
   */
  public PushControlTestBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView menuRate, @NonNull androidx.appcompat.widget.AppCompatTextView menuUpdate, @NonNull androidx.appcompat.widget.AppCompatTextView menuShowReview, @NonNull androidx.appcompat.widget.AppCompatTextView menuShowSignInRemind, @NonNull androidx.appcompat.widget.AppCompatTextView menuShowWidgetAddTip) {
    this.rootView = rootView;
    this.menuRate = menuRate;
    this.menuUpdate = menuUpdate;
    this.menuShowReview = menuShowReview;
    this.menuShowSignInRemind = menuShowSignInRemind;
    this.menuShowWidgetAddTip = menuShowWidgetAddTip;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushControlTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushControlTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below and throws
    // NullPointerException if the parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_push_control_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushControlTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the failing view. For example,
      // a missing menu_update is reported even when later ids are missing too, because those are
      // never looked up.
      id = R.id.menu_rate;
      androidx.appcompat.widget.AppCompatTextView menuRate = ViewBindings.findChildViewById(rootView, id);
      if (menuRate == null) {
        break missingId;
      }
      id = R.id.menu_update;
      androidx.appcompat.widget.AppCompatTextView menuUpdate = ViewBindings.findChildViewById(rootView, id);
      if (menuUpdate == null) {
        break missingId;
      }
      id = R.id.menu_show_review;
      androidx.appcompat.widget.AppCompatTextView menuShowReview = ViewBindings.findChildViewById(rootView, id);
      if (menuShowReview == null) {
        break missingId;
      }
      id = R.id.menu_show_sign_in_remind;
      androidx.appcompat.widget.AppCompatTextView menuShowSignInRemind = ViewBindings.findChildViewById(rootView, id);
      if (menuShowSignInRemind == null) {
        break missingId;
      }
      id = R.id.menu_show_widget_add_tip;
      androidx.appcompat.widget.AppCompatTextView menuShowWidgetAddTip = ViewBindings.findChildViewById(rootView, id);
      if (menuShowWidgetAddTip == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PushControlTestBinding((android.widget.LinearLayout) rootView, menuRate, menuUpdate, menuShowReview, menuShowSignInRemind, menuShowWidgetAddTip);
    }
    // getResourceName gives the id in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
