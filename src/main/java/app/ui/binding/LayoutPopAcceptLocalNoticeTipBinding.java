/*
 * Wraps pop_accept_local_notice_tip, a FrameLayout root around one required ConstraintLayout,
 * clContent. inflate creates the layout and passes its root to bind. bind finds clContent and
 * returns the binding, or throws naming cl_content when it is absent.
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

/** Binding of layout pop_accept_local_notice_tip: one field per view with an id. */
public final class LayoutPopAcceptLocalNoticeTipBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  public LayoutPopAcceptLocalNoticeTipBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent) {
    this.rootView = rootView;
    this.clContent = clContent;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopAcceptLocalNoticeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopAcceptLocalNoticeTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is pop_accept_local_notice_tip even though the class name starts with
    // Layout, so renaming one does not rename the other.
    View root = inflater.inflate(R.layout.pop_accept_local_notice_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopAcceptLocalNoticeTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always leaves id as cl_content, so that is the only
      // name the exception can report.
      id = R.id.cl_content;
      androidx.constraintlayout.widget.ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }
      // The root must be a FrameLayout or this cast throws.
      return new LayoutPopAcceptLocalNoticeTipBinding((android.widget.FrameLayout) rootView, clContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
