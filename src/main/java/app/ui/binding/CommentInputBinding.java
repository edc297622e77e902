/*
 * Inflates activity_news_comment and resolves its child views by id into final fields. The
 * three-argument inflate always inflates unattached, then adds the root to the parent only when
 * asked, and then calls bind. bind looks each id up in a fixed order and throws as soon as one is
 * missing. The getters at the end return some of those same fields under other names.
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

/** Binding of layout activity_news_comment: one field per view with an id. */
public final class CommentInputBinding implements ViewBinding {
  /**
   * Kept private and read only through getRoot, which returns it as the ConstraintLayout type.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * bind passes rootView for both this and the root, so clRootContent is the very same object as
   * getRoot().
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRootContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  @NonNull
  public final android.view.View topDivider;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nameText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView contentText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etComment;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSmall;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBig;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAddPost;

  @NonNull
  public final android.view.View viewAddPostClick;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLocation;

  @NonNull
  public final android.view.View viewLocationClick;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references in one call.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupAddPost;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSend;

  public CommentInputBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clRootContent, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent, @NonNull android.view.View topDivider, @NonNull androidx.appcompat.widget.AppCompatTextView nameText, @NonNull androidx.appcompat.widget.AppCompatTextView contentText, @NonNull androidx.appcompat.widget.AppCompatEditText etComment, @NonNull androidx.appcompat.widget.AppCompatImageView ivSmall, @NonNull androidx.appcompat.widget.AppCompatImageView ivBig, @NonNull androidx.appcompat.widget.AppCompatImageView ivAddPost, @NonNull android.view.View viewAddPostClick, @NonNull androidx.appcompat.widget.AppCompatImageView ivLocation, @NonNull android.view.View viewLocationClick, @NonNull androidx.constraintlayout.widget.Group groupAddPost, @NonNull androidx.appcompat.widget.AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.clRootContent = clRootContent;
    this.clContent = clContent;
    this.topDivider = topDivider;
    this.nameText = nameText;
    this.contentText = contentText;
    this.etComment = etComment;
    this.ivSmall = ivSmall;
    this.ivBig = ivBig;
    this.ivAddPost = ivAddPost;
    this.viewAddPostClick = viewAddPostClick;
    this.ivLocation = ivLocation;
    this.viewLocationClick = viewLocationClick;
    this.groupAddPost = groupAddPost;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added afterwards
    // with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_news_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentInputBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup tried, so after a break it names the view that is missing.
    int id;
    // Any break leaves this labeled block and skips the return, so control goes to the throw that
    // follows it.
    missingId: {
      // The lookup order decides which id gets reported. If both et_comment and tv_send are
      // missing, the message names et_comment, because it is looked up first.
      id = R.id.cl_content;
      androidx.constraintlayout.widget.ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.top_divider;
      android.view.View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }
      id = R.id.name_text;
      androidx.appcompat.widget.AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.content_text;
      androidx.appcompat.widget.AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.et_comment;
      androidx.appcompat.widget.AppCompatEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }
      id = R.id.iv_small;
      androidx.appcompat.widget.AppCompatImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmall == null) {
        break missingId;
      }
      id = R.id.iv_big;
      androidx.appcompat.widget.AppCompatImageView ivBig = ViewBindings.findChildViewById(rootView, id);
      if (ivBig == null) {
        break missingId;
      }
      id = R.id.iv_add_post;
      androidx.appcompat.widget.AppCompatImageView ivAddPost = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPost == null) {
        break missingId;
      }
      id = R.id.view_add_post_click;
      android.view.View viewAddPostClick = ViewBindings.findChildViewById(rootView, id);
      if (viewAddPostClick == null) {
        break missingId;
      }
      id = R.id.iv_location;
      androidx.appcompat.widget.AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }
      id = R.id.view_location_click;
      android.view.View viewLocationClick = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationClick == null) {
        break missingId;
      }
      id = R.id.group_add_post;
      androidx.constraintlayout.widget.Group groupAddPost = ViewBindings.findChildViewById(rootView, id);
      if (groupAddPost == null) {
        break missingId;
      }
      id = R.id.tv_send;
      androidx.appcompat.widget.AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }
      // rootView is cast to ConstraintLayout twice, once for the root and once for clRootContent.
      // A root of any other type throws ClassCastException.
      return new CommentInputBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, clContent, topDivider, nameText, contentText, etComment, ivSmall, ivBig, ivAddPost, viewAddPostClick, ivLocation, viewLocationClick, groupAddPost, tvSend);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The comment input, read as input. */
  @NonNull
  public androidx.appcompat.widget.AppCompatEditText getInput() {
    return etComment;
  }

  /** The input panel, read as contentContainer. */
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getContentContainer() {
    return clContent;
  }

  /** The clear-input icon, read as clearButton. */
  @NonNull
  public androidx.appcompat.widget.AppCompatImageView getClearButton() {
    // Returns the same object as the public ivBig field.
    return ivBig;
  }

  /** The emoji icon, read as emojiButton. */
  @NonNull
  public androidx.appcompat.widget.AppCompatImageView getEmojiButton() {
    // Returns the same object as the public ivSmall field.
    return ivSmall;
  }
}
