/*
 * Holds ten views of the comment interaction bar under a LinearLayout root: share, like and
 * comment controls together with their counts. There is no inflate or bind here, so the views
 * arrive through the constructor from the caller's own lookups, and nothing checks that they come
 * from one tree.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that InteractionCommentView looks up in its layout, in the order it passes them. */
public final class InteractionCommentBinding implements ViewBinding {
  /**
   * Public, so callers can read it directly as well as through getRoot(); both give the same
   * object.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icShare;

  @NonNull
  public final android.widget.LinearLayout inputComment;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLike;

  /**
   * Typed as a ConstraintLayout, while llLike and llShare are LinearLayouts; code that stores or
   * casts it has to use that type.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llComment;

  @NonNull
  public final android.widget.LinearLayout llLike;

  @NonNull
  public final android.widget.LinearLayout llShare;

  @NonNull
  public final android.widget.TextView tvComment;

  @NonNull
  public final android.widget.TextView tvCommentCount;

  /**
   * Unlike tvComment and tvCommentCount, which are plain TextViews, this is an AppCompatTextView.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLikeCount;

  public InteractionCommentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView icShare, @NonNull android.widget.LinearLayout inputComment, @NonNull androidx.appcompat.widget.AppCompatImageView ivLike, @NonNull androidx.constraintlayout.widget.ConstraintLayout llComment, @NonNull android.widget.LinearLayout llLike, @NonNull android.widget.LinearLayout llShare, @NonNull android.widget.TextView tvComment, @NonNull android.widget.TextView tvCommentCount, @NonNull androidx.appcompat.widget.AppCompatTextView tvLikeCount) {
    this.rootView = rootView;
    this.icShare = icShare;
    this.inputComment = inputComment;
    this.ivLike = ivLike;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llShare = llShare;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
}
