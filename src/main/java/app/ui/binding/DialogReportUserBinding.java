/*
 * Binds the dialog_report_user layout: a root LinearLayout holding two text views found by id, a
 * header and a name. Either inflate overload ends in bind. bind stops with a NullPointerException
 * naming whichever of the two ids it fails to find first, and returns a binding only when both are
 * present.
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

/** Binding of layout dialog_report_user: one field per view with an id. */
public final class DialogReportUserBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReportHeader;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReportName;

  /**
   * Stores the views unchecked; bind is the path that guarantees they are non-null and belong to
   * rootView.
   */
  public DialogReportUserBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvReportHeader, @NonNull androidx.appcompat.widget.AppCompatTextView tvReportName) {
    this.rootView = rootView;
    this.tvReportHeader = tvReportHeader;
    this.tvReportName = tvReportName;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot keeps the returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportUserBinding bind(@NonNull View rootView) {
    // Only two ids are checked. If tv_report_header is present but tv_report_name is not, id still
    // holds tv_report_name when the block is left, so the message names it.
    int id;
    missingId: {
      id = R.id.tv_report_header;
      androidx.appcompat.widget.AppCompatTextView tvReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvReportHeader == null) {
        break missingId;
      }
      id = R.id.tv_report_name;
      androidx.appcompat.widget.AppCompatTextView tvReportName = ViewBindings.findChildViewById(rootView, id);
      if (tvReportName == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so any other root class fails with ClassCastException.
      return new DialogReportUserBinding((android.widget.LinearLayout) rootView, tvReportHeader, tvReportName);
    }
    // getResourceName yields a name of the form package:id/entry, which is appended to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
