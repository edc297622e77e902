/*
 * Binds the item_select_tag layout, a ConstraintLayout root with three TextViews, into one object
 * with a final public field per view. inflate creates the tree and passes it to bind. bind finds
 * tv_index, tv_tag and tv_tag_tip in order, returns the filled instance when all are present, and
 * otherwise throws, naming the first id not found. getRoot gives the outer ConstraintLayout that a
 * container adds.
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

/** Binding of layout item_select_tag: one field per view with an id. */
public final class ItemSelectTagBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView tvIndex;

  @NonNull
  public final android.widget.TextView tvTag;

  @NonNull
  public final android.widget.TextView tvTagTip;

  public ItemSelectTagBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView tvIndex, @NonNull android.widget.TextView tvTag, @NonNull android.widget.TextView tvTagTip) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvTag = tvTag;
    this.tvTagTip = tvTagTip;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach. The root is returned detached, and the layout_width and
    // layout_height declared on it are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false generates layout params for the parent's
    // type but still returns the item root. The addView that follows requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_select_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTagBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each of the three lookups, the value left after a break identifies
    // the failed one. With tv_tag and tv_tag_tip both missing, tv_tag is named.
    missingId: {
      id = R.id.tv_index;
      android.widget.TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }
      id = R.id.tv_tag;
      android.widget.TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }
      id = R.id.tv_tag_tip;
      android.widget.TextView tvTagTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTip == null) {
        break missingId;
      }
      // Runs after all three views were found. A root that is not a ConstraintLayout fails this
      // cast.
      return new ItemSelectTagBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvIndex, tvTag, tvTagTip);
    }
    // getResourceName converts the failing id to package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
