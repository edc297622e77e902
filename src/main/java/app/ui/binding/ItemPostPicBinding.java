/*
 * Binds layout item_post_pic, a FrameLayout root with three image views. inflate creates the tree,
 * and bind looks up iv_pic, iv_add_tip and iv_close in that order. The first missing id is
 * reported by name in a NullPointerException.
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

/** Binding of layout item_post_pic: one field per view with an id. */
public final class ItemPostPicBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, not a ConstraintLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivPic;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAddTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  public ItemPostPicBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivPic, @NonNull androidx.appcompat.widget.AppCompatImageView ivAddTip, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivAddTip = ivAddTip;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the returned view. attachToParent then adds it
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPicBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If iv_pic and iv_add_tip are found but iv_close is not,
    // the block exits with id = R.id.iv_close, and that name goes into the message.
    missingId: {
      id = R.id.iv_pic;
      // The view under iv_pic must be a ShapeableImageView, or the implicit cast on assignment
      // throws ClassCastException.
      com.google.android.material.imageview.ShapeableImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }
      id = R.id.iv_add_tip;
      androidx.appcompat.widget.AppCompatImageView ivAddTip = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTip == null) {
        break missingId;
      }
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      // Requires the layout's top view to be a FrameLayout, or the cast throws ClassCastException
      // after all three lookups pass.
      return new ItemPostPicBinding((android.widget.FrameLayout) rootView, ivPic, ivAddTip, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
