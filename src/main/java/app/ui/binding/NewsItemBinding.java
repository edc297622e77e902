/*
 * Gives typed access to the eleven child views of a news_item row (image views, text views and one
 * LinearLayout) under a ConstraintLayout root. inflate creates the tree and hands it to bind. bind
 * looks up all eleven ids in a fixed order and builds the binding only if every one is found; the
 * first missing id stops it with an exception that names it. The root is used twice, as rootView
 * and as itemLayout.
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

/** Binding of layout news_item: one field per view with an id. */
public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Not a separate view: bind passes the root for both this field and rootView, so itemLayout is
   * the same object getRoot returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivType;

  @NonNull
  public final android.widget.TextView newsTitleSmall;

  @NonNull
  public final android.widget.LinearLayout llSmallContent;

  @NonNull
  public final android.widget.TextView tvSmallContent;

  @NonNull
  public final android.widget.TextView tvSmallMedia;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView newsImageSmall;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView newsImageSmallTop;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSmallLike;

  @NonNull
  public final android.widget.TextView tvSmallLike;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSmallComment;

  @NonNull
  public final android.widget.TextView tvSmallComment;

  /**
   * Arguments follow the field order. The two ConstraintLayout parameters come first, and bind
   * passes the same root for both.
   */
  public NewsItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout itemLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivType, @NonNull android.widget.TextView newsTitleSmall, @NonNull android.widget.LinearLayout llSmallContent, @NonNull android.widget.TextView tvSmallContent, @NonNull android.widget.TextView tvSmallMedia, @NonNull androidx.appcompat.widget.AppCompatImageView newsImageSmall, @NonNull androidx.appcompat.widget.AppCompatImageView newsImageSmallTop, @NonNull androidx.appcompat.widget.AppCompatImageView ivSmallLike, @NonNull android.widget.TextView tvSmallLike, @NonNull androidx.appcompat.widget.AppCompatImageView ivSmallComment, @NonNull android.widget.TextView tvSmallComment) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivType = ivType;
    this.newsTitleSmall = newsTitleSmall;
    this.llSmallContent = llSmallContent;
    this.tvSmallContent = tvSmallContent;
    this.tvSmallMedia = tvSmallMedia;
    this.newsImageSmall = newsImageSmall;
    this.newsImageSmallTop = newsImageSmallTop;
    this.ivSmallLike = ivSmallLike;
    this.tvSmallLike = tvSmallLike;
    this.ivSmallComment = ivSmallComment;
    this.tvSmallComment = tvSmallComment;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root is created without a container's layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater give the root layout params
    // for that parent without adding it. The adding is done separately, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id is assigned first so that after any break it holds the
      // id that failed. For example, if both iv_type and tv_small_like were absent, only iv_type
      // would be reported, because the later lookups never run.
      id = R.id.iv_type;
      androidx.appcompat.widget.AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }
      id = R.id.news_title_small;
      android.widget.TextView newsTitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleSmall == null) {
        break missingId;
      }
      id = R.id.ll_small_content;
      android.widget.LinearLayout llSmallContent = ViewBindings.findChildViewById(rootView, id);
      if (llSmallContent == null) {
        break missingId;
      }
      id = R.id.tv_small_content;
      android.widget.TextView tvSmallContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallContent == null) {
        break missingId;
      }
      id = R.id.tv_small_media;
      android.widget.TextView tvSmallMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallMedia == null) {
        break missingId;
      }
      id = R.id.news_image_small;
      androidx.appcompat.widget.AppCompatImageView newsImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (newsImageSmall == null) {
        break missingId;
      }
      id = R.id.news_image_small_top;
      androidx.appcompat.widget.AppCompatImageView newsImageSmallTop = ViewBindings.findChildViewById(rootView, id);
      if (newsImageSmallTop == null) {
        break missingId;
      }
      id = R.id.iv_small_like;
      androidx.appcompat.widget.AppCompatImageView ivSmallLike = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallLike == null) {
        break missingId;
      }
      id = R.id.tv_small_like;
      android.widget.TextView tvSmallLike = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallLike == null) {
        break missingId;
      }
      id = R.id.iv_small_comment;
      androidx.appcompat.widget.AppCompatImageView ivSmallComment = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallComment == null) {
        break missingId;
      }
      id = R.id.tv_small_comment;
      android.widget.TextView tvSmallComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallComment == null) {
        break missingId;
      }
      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is of
      // another type.
      return new NewsItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, ivType, newsTitleSmall, llSmallContent, tvSmallContent, tvSmallMedia, newsImageSmall, newsImageSmallTop, ivSmallLike, tvSmallLike, ivSmallComment, tvSmallComment);
    }
    // The id is turned into its resource name so the message says which view is missing, not just
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
