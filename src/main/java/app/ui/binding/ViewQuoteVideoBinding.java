/*
 * Binds view_quote_video. inflate builds the layout, and bind collects six required children: a
 * cover image, a play icon, a title, a media avatar with its text, and a close icon. It returns
 * them with the ConstraintLayout root. An absent child aborts binding with a NullPointerException
 * whose message carries that child's resource name.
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

/** Binding of layout view_quote_video: one field per view with an id. */
public final class ViewQuoteVideoBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivCover;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPlay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView ivMedia;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMedia;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  /**
   * Argument order mirrors the lookup order in bind. ivPlay and ivClose share a type, as do
   * tvTitle and tvMedia, so a swap between either pair would still compile.
   */
  public ViewQuoteVideoBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivCover, @NonNull androidx.appcompat.widget.AppCompatImageView ivPlay, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull com.telrenia.android.localnews.widget.AvatarView ivMedia, @NonNull androidx.appcompat.widget.AppCompatTextView tvMedia, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvTitle = tvTitle;
    this.ivMedia = ivMedia;
    this.tvMedia = tvMedia;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuoteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuoteVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, so the parent only supplies layout params. The
    // conditional addView attaches instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_quote_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuoteVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it still holds the id that returned
    // null. For instance, with iv_cover and iv_play found but tv_title missing, the message names
    // tv_title, and the later ids are never checked.
    missingId: {
      id = R.id.iv_cover;
      com.google.android.material.imageview.ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.iv_play;
      androidx.appcompat.widget.AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.iv_media;
      com.telrenia.android.localnews.widget.AvatarView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }
      id = R.id.tv_media;
      androidx.appcompat.widget.AppCompatTextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ViewQuoteVideoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivCover, ivPlay, tvTitle, ivMedia, tvMedia, ivClose);
    }
    // Turns the missing int id into its resource name. An id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
