/*
 * Binds the item_safety_report layout, whose ConstraintLayout root contains a second
 * ConstraintLayout, two AppCompatImageViews and two TextViews. Each becomes a final public field.
 * inflate produces the tree and passes it to bind. bind checks five ids one after another and
 * builds the instance only when every lookup succeeds. Otherwise it throws with the name of the
 * first missing id. getRoot returns the outer ConstraintLayout, which is the view a caller adds to
 * a list or container.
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

/** Binding of layout item_safety_report: one field per view with an id. */
public final class ItemSafetyReportBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout inside the root, found by cl_content. It is a different view object
   * from rootView, so setting properties on it leaves the outer container untouched.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iv;

  public ItemSafetyReportBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent, @NonNull androidx.appcompat.widget.AppCompatImageView ivIcon, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvCount, @NonNull androidx.appcompat.widget.AppCompatImageView iv) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvCount = tvCount;
    this.iv = iv;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSafetyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSafetyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up layout params matching
    // the parent's type. Adding it afterwards keeps the returned binding's root the item itself.
    View root = inflater.inflate(R.layout.item_safety_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafetyReportBinding bind(@NonNull View rootView) {
    int id;
    // Five ids are resolved in the order cl_content, iv_icon, tv_name, tv_count, iv. For example,
    // if only tv_count is absent, the first three lookups succeed, the fourth breaks out, and id
    // still holds tv_count for the message.
    missingId: {
      id = R.id.cl_content;
      androidx.constraintlayout.widget.ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      androidx.appcompat.widget.AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_count;
      android.widget.TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.iv;
      androidx.appcompat.widget.AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }
      // Reached only after all five lookups returned non-null. The cast requires the passed root
      // to be a ConstraintLayout.
      return new ItemSafetyReportBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clContent, ivIcon, tvName, tvCount, iv);
    }
    // getResourceName yields the package:type/name form of the id left by the failed step. The
    // error is then raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
