/*
 * Wraps a row holding a single text view, found under more_hint inside a ConstraintLayout root.
 * inflate inflates the layout and passes the root to bind, which either returns the binding or
 * throws with the missing id's name.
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

/** Binding of layout item_comment_more_hint: one field per view with an id. */
public final class ItemCommentMoreHintBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView moreHint;

  public ItemCommentMoreHintBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView moreHint) {
    this.rootView = rootView;
    this.moreHint = moreHint;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentMoreHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the resulting root has no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentMoreHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_more_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentMoreHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_hint;
      // Looks for the view among the views below rootView; a null result means the layout has no
      // view with this id.
      android.widget.TextView moreHint = ViewBindings.findChildViewById(rootView, id);
      if (moreHint == null) {
        break missingId;
      }
      return new ItemCommentMoreHintBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, moreHint);
    }
    // Reached only through the break above, so id is always R.id.more_hint here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
