/*
 * Holds fourteen views of the interaction bar under a LinearLayout root: three emoji image slots
 * with a reaction area, an emoji text and a hint, plus like, comment and share controls with their
 * counts. With no inflate or bind, the caller supplies every view through the constructor, and
 * getRoot() returns the root it passed.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that InteractionView looks up in its layout, in the order it passes them. */
public final class InteractionViewBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icShare;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivEmojiFirst;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivEmojiSecond;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivEmojiThird;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLike;

  /**
   * A LinearLayout here, while InteractionCommentBinding types its llComment as a
   * ConstraintLayout; code that serves both bindings must not assume one type.
   */
  @NonNull
  public final android.widget.LinearLayout llComment;

  @NonNull
  public final android.widget.LinearLayout llLike;

  @NonNull
  public final android.widget.LinearLayout llReaction;

  @NonNull
  public final android.widget.LinearLayout llShare;

  /**
   * All four text fields of this binding are AppCompatTextView.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCommentCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvEmoji;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHintReact;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLikeCount;

  /**
   * Takes five AppCompatImageView, four LinearLayout and four AppCompatTextView arguments in a
   * fixed order with no checks, so mixing up two of the same type compiles silently.
   */
  public InteractionViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView icShare, @NonNull androidx.appcompat.widget.AppCompatImageView ivEmojiFirst, @NonNull androidx.appcompat.widget.AppCompatImageView ivEmojiSecond, @NonNull androidx.appcompat.widget.AppCompatImageView ivEmojiThird, @NonNull androidx.appcompat.widget.AppCompatImageView ivLike, @NonNull android.widget.LinearLayout llComment, @NonNull android.widget.LinearLayout llLike, @NonNull android.widget.LinearLayout llReaction, @NonNull android.widget.LinearLayout llShare, @NonNull androidx.appcompat.widget.AppCompatTextView tvCommentCount, @NonNull androidx.appcompat.widget.AppCompatTextView tvEmoji, @NonNull androidx.appcompat.widget.AppCompatTextView tvHintReact, @NonNull androidx.appcompat.widget.AppCompatTextView tvLikeCount) {
    this.rootView = rootView;
    this.icShare = icShare;
    this.ivEmojiFirst = ivEmojiFirst;
    this.ivEmojiSecond = ivEmojiSecond;
    this.ivEmojiThird = ivEmojiThird;
    this.ivLike = ivLike;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llReaction = llReaction;
    this.llShare = llShare;
    this.tvCommentCount = tvCommentCount;
    this.tvEmoji = tvEmoji;
    this.tvHintReact = tvHintReact;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
}
