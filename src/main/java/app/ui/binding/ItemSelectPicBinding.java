/*
 * Binds the item_select_pic layout, a ConstraintLayout root with two AppCompatImageViews, a plain
 * View and a TextView, into one object with a final public field each. inflate builds the tree and
 * calls bind. bind looks up iv_pic, iv_camera_tip, v_bg and tv_index in order and returns an
 * instance only when all four are present. The first one absent ends the lookup with an exception
 * naming it.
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

/** Binding of layout item_select_pic: one field per view with an id. */
public final class ItemSelectPicBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPic;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCameraTip;

  /**
   * Declared as plain View, so any view class with the v_bg id satisfies the lookup. Only View
   * methods are available without a cast.
   */
  @NonNull
  public final android.view.View vBg;

  @NonNull
  public final android.widget.TextView tvIndex;

  public ItemSelectPicBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivPic, @NonNull androidx.appcompat.widget.AppCompatImageView ivCameraTip, @NonNull android.view.View vBg, @NonNull android.widget.TextView tvIndex) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivCameraTip = ivCameraTip;
    this.vBg = vBg;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params of the parent's type. Attach is
    // forced off so the binding's root is the item, and addView attaches it only on request.
    View root = inflater.inflate(R.layout.item_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPicBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups share the id variable. It is overwritten before each one, so after a break
    // it names the failed lookup. If ivCameraTip is missing, iv_camera_tip is reported and v_bg
    // and tv_index are never searched.
    missingId: {
      id = R.id.iv_pic;
      androidx.appcompat.widget.AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }
      id = R.id.iv_camera_tip;
      androidx.appcompat.widget.AppCompatImageView ivCameraTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraTip == null) {
        break missingId;
      }
      id = R.id.v_bg;
      // Because the target type is View, this lookup can fail only when no child has the id, never
      // through a type mismatch.
      android.view.View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }
      id = R.id.tv_index;
      android.widget.TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded. The root passed to bind has to be a
      // ConstraintLayout for the cast.
      return new ItemSelectPicBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivPic, ivCameraTip, vBg, tvIndex);
    }
    // getResourceName maps the failing id to its package:type/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
