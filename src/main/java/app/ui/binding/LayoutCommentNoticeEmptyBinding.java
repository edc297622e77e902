/*
 * Wraps layout_comment_notice_empty, a layout with no id'd children, so the binding holds only its
 * LinearLayout root. inflate builds the layout and passes its root to bind, which wraps it without
 * any lookups.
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

/** Binding of layout layout_comment_notice_empty: one field per view with an id. */
public final class LayoutCommentNoticeEmptyBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  public LayoutCommentNoticeEmptyBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentNoticeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentNoticeEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_notice_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentNoticeEmptyBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutCommentNoticeEmptyBinding((android.widget.LinearLayout) rootView);
  }
}
