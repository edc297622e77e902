/*
 * Wraps layout_replies_top, a ConstraintLayout root with seven id'd views: a plain background
 * View, an avatar image, an avatar text, and name, me, time and content texts. inflate builds the
 * layout, optionally adds it to parent, and hands the root to bind. bind finds the seven views in
 * declaration order and returns a binding holding all of them, or throws naming the first id
 * missing.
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

/** Binding of layout layout_replies_top: one field per view with an id. */
public final class LayoutRepliesTopBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the view under view_avatar_bg may be any View subclass.
   */
  @NonNull
  public final android.view.View viewAvatarBg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvMe;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * Stores the views as given without checks. bind is the route that verifies each one exists.
   */
  public LayoutRepliesTopBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View viewAvatarBg, @NonNull androidx.appcompat.widget.AppCompatImageView ivAvatar, @NonNull android.widget.TextView tvAvatar, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvMe, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvContent) {
    this.rootView = rootView;
    this.viewAvatarBg = viewAvatarBg;
    this.ivAvatar = ivAvatar;
    this.tvAvatar = tvAvatar;
    this.tvName = tvName;
    this.tvMe = tvMe;
    this.tvTime = tvTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepliesTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRepliesTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params from parent and keeps the
    // returned view as the layout root.
    View root = inflater.inflate(R.layout.layout_replies_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRepliesTopBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking up, so a break leaves it on the missing view. If tv_me is
    // absent, view_avatar_bg through tv_name are found and the message names tv_me.
    missingId: {
      id = R.id.view_avatar_bg;
      android.view.View viewAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarBg == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      androidx.appcompat.widget.AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_avatar;
      android.widget.TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }
      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_me;
      android.widget.TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }
      id = R.id.tv_time;
      android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_content;
      android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutRepliesTopBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, viewAvatarBg, ivAvatar, tvAvatar, tvName, tvMe, tvTime, tvContent);
    }
    // Reached only by a break. getResourceName expands the int id into its package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
