/*
 * Wraps the dialog_del_comment layout: inflate builds it with no parent, looks up three required
 * children, and returns a binding or throws naming the first missing id. The top view is stored
 * twice, as rootView and root, and the constructor mirrors root, copyLayout and deleteLayout into
 * second fields, so each pair refers to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


import app.resource.LayoutRes;
import resource.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogDelCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout copyLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final AppCompatTextView tipText;

  /** The same view as root, under the name its dialog uses. */
  @NonNull
  public final ConstraintLayout clRootContent;

  /** The same view as copyLayout, under the name its dialog uses. */
  @NonNull
  public final LinearLayout llCopy;

  /** The same view as deleteLayout, under the name its dialog uses. */
  @NonNull
  public final LinearLayout llDel;

  public DialogDelCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull LinearLayout copyLayout,
      @NonNull LinearLayout deleteLayout, @NonNull AppCompatTextView tipText) {
    this.rootView = rootView;
    this.root = root;
    this.copyLayout = copyLayout;
    this.deleteLayout = deleteLayout;
    this.tipText = tipText;
    // The aliases copy the fields just set, and all are final, so each alias always equals its
    // constructor argument.
    this.clRootContent = this.root;
    this.llCopy = this.copyLayout;
    this.llDel = this.deleteLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDelCommentBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(LayoutRes.dialog_del_comment, null, false);
    int id;
    // The labeled block lets each failed lookup jump to the shared throw below with id still set
    // to the failed resource; a full pass returns from inside the block.
    missingId: {
      // root is the inflated top view itself, not a looked-up child, so it cannot be missing; the
      // cast throws ClassCastException if that view is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ResourceIds.ll_copy;
      LinearLayout copyLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLayout == null) {
        break missingId;
      }

      id = ResourceIds.ll_del;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new DialogDelCommentBinding((ConstraintLayout) rootView, root, copyLayout,
          deleteLayout, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
