/*
 * Wraps the replies list layout: a swipe-refresh container and list, an included top section, a
 * fold icon, and write, menu and like actions, where the like action has its own icon, text and
 * Lottie animation view. bind requires ten children in field order under a ConstraintLayout root.
 * The included top section is found as a plain view and handed to LayoutRepliesTopBinding.bind, so
 * its children are reached through a nested binding rather than through fields here.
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

/** Binding of layout activity_replies_list: one field per view with an id. */
public final class ActivityRepliesListBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * A nested binding rather than a view. Its root is the view found under layout_top, and
   * LayoutRepliesTopBinding.bind fills its fields.
   */
  @NonNull
  public final LayoutRepliesTopBinding layoutTop;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFold;

  @NonNull
  public final android.widget.LinearLayout actionWrite;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionMenu;

  @NonNull
  public final android.widget.LinearLayout actionLike;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icLike;

  @NonNull
  public final android.widget.TextView tvLike;

  /**
   * Required like every other view, so a layout without anim_like fails even when icLike is
   * present.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animLike;

  public ActivityRepliesListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView list, @NonNull LayoutRepliesTopBinding layoutTop, @NonNull androidx.appcompat.widget.AppCompatImageView ivFold, @NonNull android.widget.LinearLayout actionWrite, @NonNull androidx.appcompat.widget.AppCompatImageView actionMenu, @NonNull android.widget.LinearLayout actionLike, @NonNull androidx.appcompat.widget.AppCompatImageView icLike, @NonNull android.widget.TextView tvLike, @NonNull com.airbnb.lottie.LottieAnimationView animLike) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.list = list;
    this.layoutTop = layoutTop;
    this.ivFold = ivFold;
    this.actionWrite = actionWrite;
    this.actionMenu = actionMenu;
    this.actionLike = actionLike;
    this.icLike = icLike;
    this.tvLike = tvLike;
    this.animLike = animLike;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepliesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only, and the root is added afterwards when attachToParent
   * is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityRepliesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_replies_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Follows the same first-missing-id rule as the other bindings. The included section is handled
   * third, between list and iv_fold.
   */
  @NonNull
  public static ActivityRepliesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.list;
      androidx.recyclerview.widget.RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.layout_top;
      // Typed as plain View so this lookup accepts any root class for the include; only the null
      // check applies here.
      View layoutTop_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop_ == null) {
        break missingId;
      }
      // Built before the remaining lookups, so an exception from the nested bind propagates from
      // here and iv_fold and later ids are never checked. id still holds layout_top at this point,
      // but that value reaches the error path only if a later lookup breaks, and by then it has
      // been reassigned.
      LayoutRepliesTopBinding layoutTop = LayoutRepliesTopBinding.bind(layoutTop_);
      id = R.id.iv_fold;
      androidx.appcompat.widget.AppCompatImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }
      id = R.id.action_write;
      android.widget.LinearLayout actionWrite = ViewBindings.findChildViewById(rootView, id);
      if (actionWrite == null) {
        break missingId;
      }
      id = R.id.action_menu;
      androidx.appcompat.widget.AppCompatImageView actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }
      id = R.id.action_like;
      android.widget.LinearLayout actionLike = ViewBindings.findChildViewById(rootView, id);
      if (actionLike == null) {
        break missingId;
      }
      id = R.id.ic_like;
      androidx.appcompat.widget.AppCompatImageView icLike = ViewBindings.findChildViewById(rootView, id);
      if (icLike == null) {
        break missingId;
      }
      id = R.id.tv_like;
      android.widget.TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }
      id = R.id.anim_like;
      com.airbnb.lottie.LottieAnimationView animLike = ViewBindings.findChildViewById(rootView, id);
      if (animLike == null) {
        break missingId;
      }
      // Reached only when all ten children were found. The root cast to ConstraintLayout happens
      // only here, after those lookups.
      return new ActivityRepliesListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, swipeRefresh, list, layoutTop, ivFold, actionWrite, actionMenu, actionLike, icLike, tvLike, animLike);
    }
    // Converts the id of the failed lookup into its resource name for the exception text. An id
    // these resources do not know would throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
