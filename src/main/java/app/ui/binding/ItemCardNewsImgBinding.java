/*
 * Binds the item_card_news_img layout: a ConstraintLayout root with one image view, iv_cover.
 * inflate builds the tree and calls bind. bind requires iv_cover and throws naming it if it is
 * absent.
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

/** Binding of layout item_card_news_img: one field per view with an id. */
public final class ItemCardNewsImgBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  public ItemCardNewsImgBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardNewsImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardNewsImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done after inflating, so
    // bind gets the layout root.
    View root = inflater.inflate(R.layout.item_card_news_img, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardNewsImgBinding bind(@NonNull View rootView) {
    int id;
    // Only iv_cover is checked, so a break always reports that id.
    missingId: {
      id = R.id.iv_cover;
      androidx.appcompat.widget.AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      // A root other than ConstraintLayout fails this cast with ClassCastException.
      return new ItemCardNewsImgBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, never a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
