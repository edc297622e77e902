/*
 * Wraps layout_news_hot_comment_view, whose LinearLayout root holds twelve id'd views: AppCompat
 * texts and images and four LinearLayout containers. inflate builds the layout, optionally adds it
 * to parent, and passes the root to bind. bind looks up all twelve views in declaration order. It
 * returns a binding holding every one, or throws naming the first one it misses. The binding keeps
 * no state beyond these final references.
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

/** Binding of layout layout_news_hot_comment_view: one field per view with an id. */
public final class LayoutNewsHotCommentViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * tvComment and tvLikeComment, like the count texts, are AppCompatTextView, so the views under
   * these ids must be that class or a subclass for the lookup casts in bind to succeed.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvComment;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLikeComment;

  /**
   * The four LinearLayout fields require the views with these ids to be LinearLayouts. Otherwise
   * bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final android.widget.LinearLayout llAction;

  @NonNull
  public final android.widget.LinearLayout llLike;

  /**
   * ivLike and icShare must be AppCompatImageView in the inflated hierarchy. A plain ImageView
   * under either id would fail the cast in bind.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLike;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLikeCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLikeCountTip;

  @NonNull
  public final android.widget.LinearLayout llComment;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCommentCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCommentCountTip;

  @NonNull
  public final android.widget.LinearLayout llShare;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icShare;

  /**
   * Takes every view already resolved and stores it as given. Calling it directly skips the id
   * checks bind does, so all arguments should be the matching views of one inflated layout.
   */
  public LayoutNewsHotCommentViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvComment, @NonNull androidx.appcompat.widget.AppCompatTextView tvLikeComment, @NonNull android.widget.LinearLayout llAction, @NonNull android.widget.LinearLayout llLike, @NonNull androidx.appcompat.widget.AppCompatImageView ivLike, @NonNull androidx.appcompat.widget.AppCompatTextView tvLikeCount, @NonNull androidx.appcompat.widget.AppCompatTextView tvLikeCountTip, @NonNull android.widget.LinearLayout llComment, @NonNull androidx.appcompat.widget.AppCompatTextView tvCommentCount, @NonNull androidx.appcompat.widget.AppCompatTextView tvCommentCountTip, @NonNull android.widget.LinearLayout llShare, @NonNull androidx.appcompat.widget.AppCompatImageView icShare) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.tvLikeComment = tvLikeComment;
    this.llAction = llAction;
    this.llLike = llLike;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
    this.tvLikeCountTip = tvLikeCountTip;
    this.llComment = llComment;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentCountTip = tvCommentCountTip;
    this.llShare = llShare;
    this.icShare = icShare;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsHotCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsHotCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's layout params and
    // returns the layout's own root, which is what bind expects. Attaching, when asked, is a
    // separate addView.
    View root = inflater.inflate(R.layout.layout_news_hot_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsHotCommentViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields, and each sets id first, so a break leaves id on
    // the missing view. For example, if tv_like_count is absent, the first five views are found
    // and the exception names tv_like_count, even if later ids are also missing.
    missingId: {
      id = R.id.tv_comment;
      androidx.appcompat.widget.AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }
      id = R.id.tv_like_comment;
      androidx.appcompat.widget.AppCompatTextView tvLikeComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeComment == null) {
        break missingId;
      }
      id = R.id.ll_action;
      android.widget.LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }
      id = R.id.ll_like;
      android.widget.LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }
      id = R.id.iv_like;
      androidx.appcompat.widget.AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }
      id = R.id.tv_like_count;
      androidx.appcompat.widget.AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }
      id = R.id.tv_like_count_tip;
      androidx.appcompat.widget.AppCompatTextView tvLikeCountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCountTip == null) {
        break missingId;
      }
      id = R.id.ll_comment;
      android.widget.LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }
      id = R.id.tv_comment_count;
      androidx.appcompat.widget.AppCompatTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }
      id = R.id.tv_comment_count_tip;
      androidx.appcompat.widget.AppCompatTextView tvCommentCountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCountTip == null) {
        break missingId;
      }
      id = R.id.ll_share;
      android.widget.LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }
      id = R.id.ic_share;
      androidx.appcompat.widget.AppCompatImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }
      // All twelve lookups succeeded. The root itself must be a LinearLayout for this cast.
      return new LayoutNewsHotCommentViewBinding((android.widget.LinearLayout) rootView, tvComment, tvLikeComment, llAction, llLike, ivLike, tvLikeCount, tvLikeCountTip, llComment, tvCommentCount, tvCommentCountTip, llShare, icShare);
    }
    // getResourceName returns the full package:id/name form of the id, which is used as the
    // message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
