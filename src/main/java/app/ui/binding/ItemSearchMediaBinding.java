/*
 * Binds the item_search_media layout, a ConstraintLayout root with a ShapeableImageView and two
 * TextViews, into typed final fields. inflate creates the tree and delegates to bind. bind finds
 * iv_media_icon, tv_media and tv_follow in that order and builds the instance only if all three
 * exist. Otherwise it throws, naming the first one missing. getRoot returns the ConstraintLayout a
 * container shows for the item.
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

/** Binding of layout item_search_media: one field per view with an id. */
public final class ItemSearchMediaBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as ShapeableImageView, so callers can use its shape and stroke API directly without a
   * cast.
   */
  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivMediaIcon;

  @NonNull
  public final android.widget.TextView tvMedia;

  @NonNull
  public final android.widget.TextView tvFollow;

  public ItemSearchMediaBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivMediaIcon, @NonNull android.widget.TextView tvMedia, @NonNull android.widget.TextView tvFollow) {
    this.rootView = rootView;
    this.ivMediaIcon = ivMediaIcon;
    this.tvMedia = tvMedia;
    this.tvFollow = tvFollow;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater applies none of the root's layout_width and
    // layout_height params. The view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here. This keeps the result the
    // item root and makes the optional addView the single place attaching happens.
    View root = inflater.inflate(R.layout.item_search_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out leaves id naming the view not found.
    // With tv_media and tv_follow both absent, tv_media is reported.
    missingId: {
      id = R.id.iv_media_icon;
      com.google.android.material.imageview.ShapeableImageView ivMediaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaIcon == null) {
        break missingId;
      }
      id = R.id.tv_media;
      android.widget.TextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }
      id = R.id.tv_follow;
      android.widget.TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }
      // All three children were found. The root must be a ConstraintLayout for this cast to
      // succeed.
      return new ItemSearchMediaBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivMediaIcon, tvMedia, tvFollow);
    }
    // The exception message carries the resource name of the missing id, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
