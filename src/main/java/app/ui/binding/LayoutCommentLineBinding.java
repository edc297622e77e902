/*
 * Wraps the layout_comment_line layout, whose LinearLayout root holds one required view,
 * comment_line. Callers either inflate the layout through inflate, which hands the new root to
 * bind, or call bind on a root they already have. bind checks that the child exists and returns
 * the wrapper, and throws if it does not.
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

/** Binding of layout layout_comment_line: one field per view with an id. */
public final class LayoutCommentLineBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View commentLine;

  public LayoutCommentLineBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View commentLine) {
    this.rootView = rootView;
    this.commentLine = commentLine;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater take layout params from parent. The
    // add happens below only when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_comment_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentLineBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that finds nothing breaks out of this block to the throw, with id still naming that
    // view.
    missingId: {
      id = R.id.comment_line;
      android.view.View commentLine = ViewBindings.findChildViewById(rootView, id);
      if (commentLine == null) {
        break missingId;
      }
      return new LayoutCommentLineBinding((android.widget.LinearLayout) rootView, commentLine);
    }
    // getResourceName turns the int id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
