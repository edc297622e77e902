/*
 * Binds view_share_item_to_image and keeps the root as a plain View. inflate builds the layout,
 * and bind requires the item image and the name text beneath the root. There is no single-argument
 * inflate, and the root is never cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of view_share_item_to_image (ShareItemToImageView): an icon and its name. */
public final class ViewShareItemToImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvName;

  public ViewShareItemToImageBinding(@NonNull View rootView, @NonNull ImageView ivItem,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareItemToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call; the addView below does the attaching and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_share_item_to_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareItemToImageBinding bind(@NonNull View rootView) {
    // Nested checks take the place of a labeled block. id is updated before the second lookup, so
    // the message names iv_item if that view is missing, and tv_name otherwise.
    int id = R.id.iv_item;
    ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
    if (ivItem != null) {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName != null) {
        return new ViewShareItemToImageBinding(rootView, ivItem, tvName);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
