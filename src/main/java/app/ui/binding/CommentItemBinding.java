/*
 * Gives typed access to the eight views with ids in the comment_item layout, under a
 * ConstraintLayout root. inflate builds the tree from the layout and passes the root to bind. bind
 * finds each child by id in a fixed order and hands them to the constructor. If any of the eight
 * lookups misses, bind throws instead of returning a partly filled binding, so every field of a
 * returned binding is non-null.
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

/** Binding of layout comment_item: one field per view with an id. */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView avatar;

  @NonNull
  public final android.widget.TextView textAvatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVip;

  @NonNull
  public final android.widget.TextView tvMe;

  @NonNull
  public final android.widget.TextView time;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icHot;

  /**
   * Typed as the app's own CommentLikeView, so the view at like_view in the layout must be that
   * class or a subclass for the assignment in bind to succeed without ClassCastException.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.CommentLikeView likeView;

  /**
   * Keeps the references exactly as passed; no check is done here, and in this class only bind
   * verifies that the views exist.
   */
  public CommentItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView avatar, @NonNull android.widget.TextView textAvatar, @NonNull android.widget.TextView name, @NonNull androidx.appcompat.widget.AppCompatImageView ivVip, @NonNull android.widget.TextView tvMe, @NonNull android.widget.TextView time, @NonNull androidx.appcompat.widget.AppCompatImageView icHot, @NonNull com.telrenia.android.localnews.widget.CommentLikeView likeView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.textAvatar = textAvatar;
    this.name = name;
    this.ivVip = ivVip;
    this.tvMe = tvMe;
    this.time = time;
    this.icHot = icHot;
    this.likeView = likeView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's own root and not the parent, then adds
    // it to the parent only when attachToParent is true; passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was missing.
    int id;
    missingId: {
      // Example: if avatar and text_avatar exist but name does not, the third lookup returns null,
      // id stays R.id.name and the remaining checks are skipped.
      id = R.id.avatar;
      androidx.appcompat.widget.AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.text_avatar;
      android.widget.TextView textAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }
      id = R.id.name;
      android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.iv_vip;
      androidx.appcompat.widget.AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }
      id = R.id.tv_me;
      android.widget.TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }
      id = R.id.time;
      android.widget.TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      id = R.id.ic_hot;
      androidx.appcompat.widget.AppCompatImageView icHot = ViewBindings.findChildViewById(rootView, id);
      if (icHot == null) {
        break missingId;
      }
      id = R.id.like_view;
      com.telrenia.android.localnews.widget.CommentLikeView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }
      return new CommentItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, avatar, textAvatar, name, ivVip, tvMe, time, icHot, likeView);
    }
    // Builds the message from the resource name, so the exception points to the layout id and not
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
