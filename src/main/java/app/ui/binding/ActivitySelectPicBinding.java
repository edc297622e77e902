/*
 * Binds the activity_select_pic layout, whose root is a ConstraintLayout, to eight typed fields.
 * These are a close icon, a LinearLayout, two RecyclerViews, a RelativeLayout, a second
 * LinearLayout with an image view, and a text view. inflate builds the tree and passes it to bind.
 * bind resolves each id below the root in field order and builds the binding only after all eight
 * are found; otherwise it throws a NullPointerException naming the first missing id.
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

/** Binding of layout activity_select_pic: one field per view with an id. */
public final class ActivitySelectPicBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final android.widget.LinearLayout llDirectory;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listPic;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listAlbum;

  @NonNull
  public final android.widget.RelativeLayout rlBottom;

  @NonNull
  public final android.widget.LinearLayout llOriginal;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivOriginal;

  @NonNull
  public final android.widget.TextView tvPost;

  /**
   * Assigns without checking; bind is the path that ensures non-null values. Two RecyclerViews and
   * two LinearLayouts share types, so only argument order, which bind follows, keeps list_pic and
   * list_album from trading places.
   */
  public ActivitySelectPicBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull android.widget.LinearLayout llDirectory, @NonNull androidx.recyclerview.widget.RecyclerView listPic, @NonNull androidx.recyclerview.widget.RecyclerView listAlbum, @NonNull android.widget.RelativeLayout rlBottom, @NonNull android.widget.LinearLayout llOriginal, @NonNull androidx.appcompat.widget.AppCompatImageView ivOriginal, @NonNull android.widget.TextView tvPost) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llDirectory = llDirectory;
    this.listPic = listPic;
    this.listAlbum = listAlbum;
    this.rlBottom = rlBottom;
    this.llOriginal = llOriginal;
    this.ivOriginal = ivOriginal;
    this.tvPost = tvPost;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's own
    // root. The optional addView below attaches it instead and requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block lets each failed lookup jump straight to the error path with id still
      // set to the missing view. For example, if rl_bottom is absent, the lookups for ll_original,
      // iv_original and tv_post never run, and the message names rl_bottom.
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ll_directory;
      android.widget.LinearLayout llDirectory = ViewBindings.findChildViewById(rootView, id);
      if (llDirectory == null) {
        break missingId;
      }
      id = R.id.list_pic;
      androidx.recyclerview.widget.RecyclerView listPic = ViewBindings.findChildViewById(rootView, id);
      if (listPic == null) {
        break missingId;
      }
      id = R.id.list_album;
      androidx.recyclerview.widget.RecyclerView listAlbum = ViewBindings.findChildViewById(rootView, id);
      if (listAlbum == null) {
        break missingId;
      }
      id = R.id.rl_bottom;
      android.widget.RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }
      id = R.id.ll_original;
      android.widget.LinearLayout llOriginal = ViewBindings.findChildViewById(rootView, id);
      if (llOriginal == null) {
        break missingId;
      }
      id = R.id.iv_original;
      androidx.appcompat.widget.AppCompatImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginal == null) {
        break missingId;
      }
      id = R.id.tv_post;
      android.widget.TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }
      // Casting the root to ConstraintLayout ties this binding to a layout whose top element is of
      // that type; another root type throws a ClassCastException.
      return new ActivitySelectPicBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivClose, llDirectory, listPic, listAlbum, rlBottom, llOriginal, ivOriginal, tvPost);
    }
    // getResourceName gives the full name of the id that failed, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
