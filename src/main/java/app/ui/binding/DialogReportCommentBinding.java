/*
 * Inflates the dialog_report_comment layout, or binds an existing one, and exposes its root
 * LinearLayout plus one close image and six text views as typed fields. Both inflate overloads
 * finish in bind, which looks each id up in a fixed order. bind constructs the binding only when
 * all seven views are found. Otherwise it stops at the first absent id and reports it in a
 * NullPointerException.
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

/** Binding of layout dialog_report_comment: one field per view with an id. */
public final class DialogReportCommentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHide;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvIntegrity;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSafety;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvViolence;

  public DialogReportCommentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionClose, @NonNull androidx.appcompat.widget.AppCompatTextView tvTip, @NonNull androidx.appcompat.widget.AppCompatTextView tvContent, @NonNull androidx.appcompat.widget.AppCompatTextView tvHide, @NonNull androidx.appcompat.widget.AppCompatTextView tvIntegrity, @NonNull androidx.appcompat.widget.AppCompatTextView tvSafety, @NonNull androidx.appcompat.widget.AppCompatTextView tvViolence) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.tvTip = tvTip;
    this.tvContent = tvContent;
    this.tvHide = tvHide;
    this.tvIntegrity = tvIntegrity;
    this.tvSafety = tvSafety;
    this.tvViolence = tvViolence;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root. parent, if given,
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_report_comment, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportCommentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name the id that failed.
    int id;
    missingId: {
      // This is the first check. If action_close is absent, the block is left here before any
      // later id is tried, so the message names action_close even when other views are missing
      // too.
      id = R.id.action_close;
      androidx.appcompat.widget.AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      androidx.appcompat.widget.AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      id = R.id.tv_content;
      androidx.appcompat.widget.AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_hide;
      androidx.appcompat.widget.AppCompatTextView tvHide = ViewBindings.findChildViewById(rootView, id);
      if (tvHide == null) {
        break missingId;
      }
      id = R.id.tv_integrity;
      androidx.appcompat.widget.AppCompatTextView tvIntegrity = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegrity == null) {
        break missingId;
      }
      id = R.id.tv_safety;
      androidx.appcompat.widget.AppCompatTextView tvSafety = ViewBindings.findChildViewById(rootView, id);
      if (tvSafety == null) {
        break missingId;
      }
      id = R.id.tv_violence;
      androidx.appcompat.widget.AppCompatTextView tvViolence = ViewBindings.findChildViewById(rootView, id);
      if (tvViolence == null) {
        break missingId;
      }
      // Casts the root to LinearLayout. A different root class throws ClassCastException even
      // after all seven lookups succeed.
      return new DialogReportCommentBinding((android.widget.LinearLayout) rootView, actionClose, tvTip, tvContent, tvHide, tvIntegrity, tvSafety, tvViolence);
    }
    // Runs only after a break. For example, a layout lacking only tv_violence fails at the last
    // check and reports a name ending in id/tv_violence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
