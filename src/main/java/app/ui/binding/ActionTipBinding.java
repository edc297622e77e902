/*
 * Holds typed references to the views of a tip layout with a close button, a start container and
 * tip text, and builds them from an inflated root through bind. bind looks up each required child
 * by resource ID. It then either returns a binding whose root is the passed view cast to
 * ConstraintLayout, or throws a NullPointerException naming a child it could not find. The fields
 * are final and set once by the constructor, so a binding keeps pointing at the views it was built
 * from.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import resource.ResourceIds;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.internal.ViewFinder;

public final class ActionTipBinding  implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivActionClose;

  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final AppCompatTextView tvStartTip;

  public ActionTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivActionClose, @NonNull ConstraintLayout clStart,
      @NonNull AppCompatTextView tvStartTip) {
    this.rootView = rootView;
    this.ivActionClose = ivActionClose;
    this.clStart = clStart;
    this.tvStartTip = tvStartTip;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    // A break leaves this block with id still set to the lookup that returned null, and the code
    // after the block turns that id into the message.
    missingId: {
      id = ResourceIds.action_close;
      ShapeableImageView ivActionClose = (ShapeableImageView) ViewFinder.find(id, rootView);
      if (ivActionClose == null) {
        break missingId;
      }

      id = ResourceIds.cl_start;
      ConstraintLayout clStart = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clStart == null) {
        break missingId;
      }

      id = ResourceIds.iv_start_tip;
      AppCompatImageView ivStartTip = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivStartTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_start_tip;
      AppCompatTextView tvStartTip = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvStartTip == null) {
        break missingId;
      }

      // The root is cast without a check: a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActionTipBinding((ConstraintLayout) rootView, ivActionClose, clStart, tvStartTip);
    }
    // getResourceName turns the integer ID into its full resource name for the message, so the log
    // shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
