/*
 * Binds the item_select_pic_path layout, a ConstraintLayout root with a plain View, two
 * AppCompatImageViews and two TextViews, so callers use typed fields instead of id lookups.
 * inflate creates the tree and passes it to bind. bind resolves v_line, iv_pic, tv_path_name,
 * tv_path_sum and iv_select in that order. Only if all five exist does it build the instance.
 * Otherwise it throws naming the first id it failed on. Fields are final, so a binding stays tied
 * to one view tree.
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

/** Binding of layout item_select_pic_path: one field per view with an id. */
public final class ItemSelectPicPathBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * A plain View looked up by v_line. Any view class with that id fits, and only the base View API
   * is offered on the field.
   */
  @NonNull
  public final android.view.View vLine;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPic;

  @NonNull
  public final android.widget.TextView tvPathName;

  @NonNull
  public final android.widget.TextView tvPathSum;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSelect;

  public ItemSelectPicPathBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View vLine, @NonNull androidx.appcompat.widget.AppCompatImageView ivPic, @NonNull android.widget.TextView tvPathName, @NonNull android.widget.TextView tvPathSum, @NonNull androidx.appcompat.widget.AppCompatImageView ivSelect) {
    this.rootView = rootView;
    this.vLine = vLine;
    this.ivPic = ivPic;
    this.tvPathName = tvPathName;
    this.tvPathSum = tvPathSum;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPicPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root therefore has no layout params from its XML
    // until a container sets some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPicPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView. With false, parent may be null and
    // only shapes the generated layout params.
    View root = inflater.inflate(R.layout.item_select_pic_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPicPathBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so on failure it names the missing view. For example, a layout
    // lacking tv_path_sum and iv_select reports tv_path_sum, because checking stops at the fourth
    // step.
    missingId: {
      id = R.id.v_line;
      android.view.View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }
      id = R.id.iv_pic;
      androidx.appcompat.widget.AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }
      id = R.id.tv_path_name;
      // findChildViewById searches the root's children and casts the match to TextView. A
      // non-TextView under tv_path_name fails the cast instead of returning null.
      android.widget.TextView tvPathName = ViewBindings.findChildViewById(rootView, id);
      if (tvPathName == null) {
        break missingId;
      }
      id = R.id.tv_path_sum;
      android.widget.TextView tvPathSum = ViewBindings.findChildViewById(rootView, id);
      if (tvPathSum == null) {
        break missingId;
      }
      id = R.id.iv_select;
      androidx.appcompat.widget.AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }
      // Built only after all five lookups returned views. The cast requires a ConstraintLayout
      // root.
      return new ItemSelectPicPathBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, vLine, ivPic, tvPathName, tvPathSum, ivSelect);
    }
    // Turns the leftover id into its package:id/name string so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
