/*
 * Binds the activity_banned_appeal layout to typed views: inflate inflates the layout detached and
 * passes its root to bind, which looks up nine views by id under that root and builds the binding
 * from them. A binding exists only when every one of those views is found; otherwise bind throws,
 * so callers never see a null field. getRoot hands back the layout root, cast to ConstraintLayout.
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

/** Binding of layout activity_banned_appeal: one field per view with an id. */
public final class ActivityBannedAppealBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView actionClose;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText et;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivTip1;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivTip2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSubmit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  /**
   * Takes views already found; bind is the path that checks them, so calling this directly skips
   * the lookup and the missing-view error.
   */
  public ActivityBannedAppealBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView actionClose, @NonNull androidx.cardview.widget.CardView cardView, @NonNull androidx.appcompat.widget.AppCompatEditText et, @NonNull com.google.android.material.imageview.ShapeableImageView ivTip1, @NonNull com.google.android.material.imageview.ShapeableImageView ivTip2, @NonNull androidx.appcompat.widget.AppCompatTextView tvSubmit, @NonNull androidx.appcompat.widget.AppCompatTextView tvTip1, @NonNull androidx.appcompat.widget.AppCompatTextView tvTip2, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.cardView = cardView;
    this.et = et;
    this.ivTip1 = ivTip1;
    this.ivTip2 = ivTip2;
    this.tvSubmit = tvSubmit;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannedAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannedAppealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the call returns the layout's own root rather than the parent,
    // while layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.activity_banned_appeal, parent, false);
    if (attachToParent) {
      // Adding by hand keeps bind working on the layout root; parent must be non-null here or
      // addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannedAppealBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view not found; e.g.
    // with et and tv_title both absent, the error names et.
    missingId: {
      id = R.id.action_close;
      // findChildViewById searches below rootView, so the root itself never matches an id.
      com.google.android.material.imageview.ShapeableImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.card_view;
      androidx.cardview.widget.CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.et;
      androidx.appcompat.widget.AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }
      id = R.id.iv_tip_1;
      com.google.android.material.imageview.ShapeableImageView ivTip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip1 == null) {
        break missingId;
      }
      id = R.id.iv_tip_2;
      com.google.android.material.imageview.ShapeableImageView ivTip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip2 == null) {
        break missingId;
      }
      id = R.id.tv_submit;
      androidx.appcompat.widget.AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }
      id = R.id.tv_tip_1;
      androidx.appcompat.widget.AppCompatTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }
      id = R.id.tv_tip_2;
      androidx.appcompat.widget.AppCompatTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityBannedAppealBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionClose, cardView, et, ivTip1, ivTip2, tvSubmit, tvTip1, tvTip2, tvTitle);
    }
    // getResourceName gives the id's full name in package:id/entry form, e.g. ending in
    // id/tv_submit, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout that lacks any of the nine views fails at bind
    // time, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
