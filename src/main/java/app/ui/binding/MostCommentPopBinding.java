/*
 * Holds the views of the most-comment popup as public fields. These are a ConstraintLayout root, a
 * Button, a card, and three numbered comment sets of AvatarView, LinearLayout and TextView. The
 * rest are three ShapeableImageViews, a nested ConstraintLayout, a plain View and three more
 * TextViews. There is no inflate or bind method, so no lookup happens here, and the constructor
 * takes its twenty arguments as given.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that MostCommentPop looks up in its layout, in the order it passes them. */
public final class MostCommentPopBinding implements ViewBinding {
  /**
   * Unlike the other bindings, rootView here is public, and getRoot returns the same object.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView actionClose;

  @NonNull
  public final android.widget.Button btnComment;

  @NonNull
  public final com.google.android.material.card.MaterialCardView card;

  /**
   * The comment views are numbered 1 to 3, and each number has one AvatarView, one LinearLayout
   * and one TextView. The constructor takes them grouped by type: all AvatarViews, then all
   * LinearLayouts, then, after the news fields, all comment TextViews.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView ivComment1;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView ivComment2;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView ivComment3;

  @NonNull
  public final android.widget.LinearLayout llComment1;

  @NonNull
  public final android.widget.LinearLayout llComment2;

  @NonNull
  public final android.widget.LinearLayout llComment3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout newsContent;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView newsImage;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView newsImageTop;

  @NonNull
  public final android.widget.TextView newsTitle;

  @NonNull
  public final android.view.View topLine;

  @NonNull
  public final android.widget.TextView tvComment1;

  @NonNull
  public final android.widget.TextView tvComment2;

  @NonNull
  public final android.widget.TextView tvComment3;

  @NonNull
  public final android.widget.TextView tvMediaName;

  @NonNull
  public final android.widget.TextView tvTime;

  /** The same view as card, under the name its dialog uses. */
  @NonNull
  public final com.google.android.material.card.MaterialCardView contentView;

  /** The same view as actionClose, under the name its dialog uses. */
  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView closeView;

  /**
   * Arguments are stored by position, without checks. Several share a type (three AvatarViews,
   * three LinearLayouts, three ShapeableImageViews, six TextViews), so swapping two of the same
   * type compiles without any error.
   */
  public MostCommentPopBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView actionClose, @NonNull android.widget.Button btnComment, @NonNull com.google.android.material.card.MaterialCardView card, @NonNull com.telrenia.android.localnews.widget.AvatarView ivComment1, @NonNull com.telrenia.android.localnews.widget.AvatarView ivComment2, @NonNull com.telrenia.android.localnews.widget.AvatarView ivComment3, @NonNull android.widget.LinearLayout llComment1, @NonNull android.widget.LinearLayout llComment2, @NonNull android.widget.LinearLayout llComment3, @NonNull androidx.constraintlayout.widget.ConstraintLayout newsContent, @NonNull com.google.android.material.imageview.ShapeableImageView newsImage, @NonNull com.google.android.material.imageview.ShapeableImageView newsImageTop, @NonNull android.widget.TextView newsTitle, @NonNull android.view.View topLine, @NonNull android.widget.TextView tvComment1, @NonNull android.widget.TextView tvComment2, @NonNull android.widget.TextView tvComment3, @NonNull android.widget.TextView tvMediaName, @NonNull android.widget.TextView tvTime) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.btnComment = btnComment;
    this.card = card;
    this.ivComment1 = ivComment1;
    this.ivComment2 = ivComment2;
    this.ivComment3 = ivComment3;
    this.llComment1 = llComment1;
    this.llComment2 = llComment2;
    this.llComment3 = llComment3;
    this.newsContent = newsContent;
    this.newsImage = newsImage;
    this.newsImageTop = newsImageTop;
    this.newsTitle = newsTitle;
    this.topLine = topLine;
    this.tvComment1 = tvComment1;
    this.tvComment2 = tvComment2;
    this.tvComment3 = tvComment3;
    this.tvMediaName = tvMediaName;
    this.tvTime = tvTime;
    // The aliases are set after card and actionClose because a blank final field cannot be read
    // before it is assigned. Each alias refers to the same view object, so changes through either
    // name affect one view.
    this.contentView = this.card;
    this.closeView = this.actionClose;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
