/*
 * Inflates item_comment_secondary and keeps its avatar, like view, VIP icon, name, time, tvMe and
 * referenced-content views. The two-argument inflate does the work: it inflates without attaching,
 * looks up each required id in a fixed order, and either builds the binding or throws naming the
 * first id it could not find. The three-argument form wraps it and attaches only when asked and a
 * parent exists, and the two getters hand out stored views under other names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.internal.ViewFinder;
import com.telrenia.android.localnews.widget.ReplyLikeView;

import app.resource.LayoutRes;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;

public final class CommentSecondaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ReplyLikeView commentLikeView;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final TextView name;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatTextView tvMe;

  @NonNull
  public final AppCompatTextView tvReferContent;

  public CommentSecondaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull ReplyLikeView commentLikeView,
      @NonNull AppCompatImageView ivVip, @NonNull TextView name, @NonNull Space space,
      @NonNull TextView textAvatar, @NonNull TextView time, @NonNull AppCompatTextView tvMe,
      @NonNull AppCompatTextView tvReferContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentLikeView = commentLikeView;
    this.ivVip = ivVip;
    this.name = name;
    // Holds whatever the caller passes as space; inflate passes the view with id space_bottom
    // here, not the one with id space.
    this.space = space;
    this.textAvatar = textAvatar;
    this.time = time;
    this.tvMe = tvMe;
    this.tvReferContent = tvReferContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The usual three-argument form; attaches the row to parent when attachToRoot is set. */
  @NonNull
  public static CommentSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The two-argument form never attaches, so attaching happens at most once, in the check below.
    CommentSecondaryBinding binding = inflate(inflater, parent);
    // With a null parent attachToRoot is ignored and the row is returned unattached.
    if (attachToRoot && parent != null) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static CommentSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent while attach is false lets parent build LayoutParams for root without adding
    // it, so root stays the row's own top view.
    View root = inflater.inflate(LayoutRes.item_comment_secondary, parent, false);
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view for
    // the throw below. Example: if avatar is found but comment_like_view is not, the message names
    // comment_like_view and the later ids are never searched.
    missingId: {
      id = ResourceIds.avatar;
      ShapeableImageView avatar = (ShapeableImageView) ViewFinder.findChild(id, root);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.comment_like_view;
      ReplyLikeView commentLikeView = (ReplyLikeView) ViewFinder.findChild(id, root);
      if (commentLikeView == null) {
        break missingId;
      }

      // info must exist for inflation to succeed, but it is not stored in the binding.
      id = ResourceIds.info;
      LinearLayout info = (LinearLayout) ViewFinder.findChild(id, root);
      if (info == null) {
        break missingId;
      }

      id = ResourceIds.iv_vip;
      AppCompatImageView ivVip = (AppCompatImageView) ViewFinder.findChild(id, root);
      if (ivVip == null) {
        break missingId;
      }

      id = ResourceIds.name;
      TextView name = (TextView) ViewFinder.findChild(id, root);
      if (name == null) {
        break missingId;
      }

      // The view with id space is only checked for; the stored space field gets space_bottom
      // further down.
      id = ResourceIds.space;
      Space space = (Space) ViewFinder.findChild(id, root);
      if (space == null) {
        break missingId;
      }

      id = ResourceIds.space_bottom;
      Space spaceBottom = (Space) ViewFinder.findChild(id, root);
      if (spaceBottom == null) {
        break missingId;
      }

      id = ResourceIds.text_avatar;
      TextView textAvatar = (TextView) ViewFinder.findChild(id, root);
      if (textAvatar == null) {
        break missingId;
      }

      id = ResourceIds.time;
      TextView time = (TextView) ViewFinder.findChild(id, root);
      if (time == null) {
        break missingId;
      }

      id = ResourceIds.tv_me;
      AppCompatTextView tvMe = (AppCompatTextView) ViewFinder.findChild(id, root);
      if (tvMe == null) {
        break missingId;
      }

      id = ResourceIds.tv_refer_content;
      AppCompatTextView tvReferContent = (AppCompatTextView) ViewFinder.findChild(id, root);
      if (tvReferContent == null) {
        break missingId;
      }

      // spaceBottom fills the constructor's space parameter, so both the space field and
      // getBottomSpace yield the space_bottom view.
      return new CommentSecondaryBinding((ConstraintLayout) root, avatar, commentLikeView, ivVip,
          name, spaceBottom, textAvatar, time, tvMe, tvReferContent);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // missing id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** space (space_bottom) under the name CommentAdapter's reply rows read. */
    @androidx.annotation.NonNull
    public Space getBottomSpace() {
        return space;
    }

    // GUESS: the tree holds no body for this; only its call site (CommentListAdapter clears it when
    // the row is recycled; the row's only text content is tv_refer_content)
    @androidx.annotation.NonNull
    public AppCompatTextView getContent() {
        // Returns the same object as the public tvReferContent field, set once at construction.
        return tvReferContent;
    }
}
