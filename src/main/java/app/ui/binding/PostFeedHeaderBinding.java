/*
 * Wraps post_feed_header: a ConstraintLayout root with a nested ConstraintLayout, clSecondCheck,
 * and an image view, ivStartTip. inflate builds the tree and passes it to bind. bind finds the two
 * children in that order and builds the binding only when both exist; otherwise it throws an
 * exception naming the first missing id.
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

/** Binding of layout post_feed_header: one field per view with an id. */
public final class PostFeedHeaderBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSecondCheck;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivStartTip;

  /**
   * clSecondCheck is a child found by id, not the root, although both are ConstraintLayouts.
   */
  public PostFeedHeaderBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clSecondCheck, @NonNull androidx.appcompat.widget.AppCompatImageView ivStartTip) {
    this.rootView = rootView;
    this.clSecondCheck = clSecondCheck;
    this.ivStartTip = ivStartTip;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFeedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root. Attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.post_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostFeedHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup keeps the failing id for the error message. If
      // cl_second_check is missing, iv_start_tip is not looked up.
      id = R.id.cl_second_check;
      androidx.constraintlayout.widget.ConstraintLayout clSecondCheck = ViewBindings.findChildViewById(rootView, id);
      if (clSecondCheck == null) {
        break missingId;
      }
      id = R.id.iv_start_tip;
      androidx.appcompat.widget.AppCompatImageView ivStartTip = ViewBindings.findChildViewById(rootView, id);
      if (ivStartTip == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PostFeedHeaderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clSecondCheck, ivStartTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
