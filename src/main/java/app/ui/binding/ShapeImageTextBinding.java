/*
 * Binds a dialog layout with a close image, two texts and the tv_yes text under a ConstraintLayout
 * root. inflate feeds bind, which requires iv_close, tv_title, tv_desc and tv_yes in that order
 * and throws naming the first one missing. Only the image and tv_yes are kept, each under two
 * names.
 */
package app.ui.binding;

import com.telrenia.android.localnews.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ShapeImageTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView text;

  /** The same view as image, under the name its dialog uses. */
  @NonNull
  public final ShapeableImageView ivClose;

  /** The same view as text, under the name its dialog uses. */
  @NonNull
  public final AppCompatTextView tvYes;

  /**
   * textAvatar and textName are accepted but not stored; bind passes tv_title and tv_desc into
   * them, so those two views are checked for but cannot be reached from the binding.
   */
  public ShapeImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull TextView textAvatar, @NonNull TextView textName,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    // ivClose and tvYes are the same objects as image and text, copied after those are set.
    this.ivClose = this.image;
    this.tvYes = this.text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


    /** Inflates dialog_election_schedule_subscription. */
    @NonNull
    public static ShapeImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the returned view starts unattached.
        return bind(inflater.inflate(R.layout.dialog_election_schedule_subscription, null, false));
    }

    @NonNull
    public static ShapeImageTextBinding bind(@NonNull View rootView) {
        int id;
        // Example: with iv_close and tv_title present but tv_desc missing, id holds tv_desc at the
        // break and the message names it; tv_yes is never searched.
        missingId: {
            id = R.id.iv_close;
            ShapeableImageView v0 = ViewBindings.findChildViewById(rootView, id);
            if (v0 == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }
            id = R.id.tv_desc;
            TextView v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }
            id = R.id.tv_yes;
            AppCompatTextView v3 = ViewBindings.findChildViewById(rootView, id);
            if (v3 == null) {
                break missingId;
            }
            // The cast needs the layout's top view to be a ConstraintLayout; v3 becomes both text
            // and tvYes.
            return new ShapeImageTextBinding((ConstraintLayout) rootView, v0, v1, v2, v3);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
