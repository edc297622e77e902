/*
 * Holds typed references to the seven views with ids in the dialog_comment_menu layout, below its
 * LinearLayout root. inflate creates the view tree, and bind finds the seven views by id one after
 * another and passes them with the root to the constructor. Any missing id makes bind throw a
 * NullPointerException naming it, so a binding is returned only with all views present.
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

/** Binding of layout dialog_comment_menu: one field per view with an id. */
public final class CommentMenuBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llCopy;

  @NonNull
  public final android.widget.LinearLayout llReport;

  @NonNull
  public final android.widget.LinearLayout llReportUser;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReportUser;

  @NonNull
  public final android.widget.LinearLayout llBlockUser;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBlockUser;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBlock;

  /**
   * Assigns each reference once; all fields are final, so a binding points at the same views for
   * its whole lifetime.
   */
  public CommentMenuBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llCopy, @NonNull android.widget.LinearLayout llReport, @NonNull android.widget.LinearLayout llReportUser, @NonNull androidx.appcompat.widget.AppCompatTextView tvReportUser, @NonNull android.widget.LinearLayout llBlockUser, @NonNull androidx.appcompat.widget.AppCompatImageView ivBlockUser, @NonNull androidx.appcompat.widget.AppCompatTextView tvBlock) {
    this.rootView = rootView;
    this.llCopy = llCopy;
    this.llReport = llReport;
    this.llReportUser = llReportUser;
    this.tvReportUser = tvReportUser;
    this.llBlockUser = llBlockUser;
    this.ivBlockUser = ivBlockUser;
    this.tvBlock = tvBlock;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params, but attachment is left false so the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_comment_menu, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentMenuBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path after the labeled block knows which id was last
    // tried.
    int id;
    missingId: {
      // Order matters only for which id is reported: with ll_copy and ll_report present and
      // ll_report_user absent, the third check breaks and ll_report_user is named even if later
      // views are also absent.
      id = R.id.ll_copy;
      android.widget.LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }
      id = R.id.ll_report;
      android.widget.LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }
      id = R.id.ll_report_user;
      android.widget.LinearLayout llReportUser = ViewBindings.findChildViewById(rootView, id);
      if (llReportUser == null) {
        break missingId;
      }
      id = R.id.tv_report_user;
      androidx.appcompat.widget.AppCompatTextView tvReportUser = ViewBindings.findChildViewById(rootView, id);
      if (tvReportUser == null) {
        break missingId;
      }
      id = R.id.ll_block_user;
      android.widget.LinearLayout llBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (llBlockUser == null) {
        break missingId;
      }
      id = R.id.iv_block_user;
      androidx.appcompat.widget.AppCompatImageView ivBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (ivBlockUser == null) {
        break missingId;
      }
      id = R.id.tv_block;
      androidx.appcompat.widget.AppCompatTextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }
      // Casts the root to LinearLayout; a root of another type throws ClassCastException here even
      // though every child was found.
      return new CommentMenuBinding((android.widget.LinearLayout) rootView, llCopy, llReport, llReportUser, tvReportUser, llBlockUser, ivBlockUser, tvBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
