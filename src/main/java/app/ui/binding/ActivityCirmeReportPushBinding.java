/*
 * Binds activity_cirme_report_push, a LinearLayout root, together with eight child views held in
 * public final fields. inflate creates the tree and passes its root to bind, and bind looks the
 * children up one by one before building the binding. Either every field ends up non-null or bind
 * throws with the name of the first id it could not resolve.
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

/** Binding of layout activity_cirme_report_push: one field per view with an id. */
public final class ActivityCirmeReportPushBinding implements ViewBinding {
  /**
   * Public here, so the root can be read directly or through getRoot, and both give the same
   * object.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDetail2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTotal;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTypeTitle;

  /**
   * Assigns the nine references unchecked; bind is the path that confirms each child exists before
   * calling this.
   */
  public ActivityCirmeReportPushBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull android.widget.LinearLayout llContent, @NonNull androidx.recyclerview.widget.RecyclerView rvList, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail1, @NonNull androidx.appcompat.widget.AppCompatTextView tvDetail2, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvTotal, @NonNull androidx.appcompat.widget.AppCompatTextView tvTypeTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.rvList = rvList;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCirmeReportPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned with no LayoutParams built from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCirmeReportPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_cirme_report_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCirmeReportPushBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the return, and id still holds the id that failed.
    // Lookups run in the order iv_close, ll_content, rv_list, tv_detail1, tv_detail2, tv_title,
    // tv_total, tv_type_title, so if both rv_list and tv_title are absent, only rv_list is
    // reported.
    missingId: {
      id = R.id.iv_close;
      // Searches the root's descendants, not the root itself, and casts to the declared type, so a
      // view of a different class under this id throws ClassCastException.
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ll_content;
      android.widget.LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.rv_list;
      androidx.recyclerview.widget.RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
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
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_total;
      androidx.appcompat.widget.AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }
      id = R.id.tv_type_title;
      androidx.appcompat.widget.AppCompatTextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }
      // The root cast comes after every lookup; a root that is not a LinearLayout throws
      // ClassCastException only once all eight children are found.
      return new ActivityCirmeReportPushBinding((android.widget.LinearLayout) rootView, ivClose, llContent, rvList, tvDetail1, tvDetail2, tvTitle, tvTotal, tvTypeTitle);
    }
    // getResourceName turns the failed numeric id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
