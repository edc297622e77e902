/*
 * Inflates item_comment_no_more_hint and keeps its ConstraintLayout root and the line view. The
 * two-argument inflate looks up line and then more_hint and throws naming the first one missing.
 * The three-argument form wraps it and adds the row to parent only when asked and parent is not
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource.LayoutRes;
import resource.ResourceIds;
import com.google.gson.internal.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class NoMoreHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line;

  public NoMoreHintBinding(@NonNull ConstraintLayout rootView, @NonNull View line) {
    this.rootView = rootView;
    this.line = line;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The usual three-argument form; attaches the row to parent when attachToRoot is set. */
  @NonNull
  public static NoMoreHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // All lookup and failure handling lives in the two-argument form; this one only decides
    // whether to attach.
    NoMoreHintBinding binding = inflate(inflater, parent);
    if (attachToRoot && parent != null) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static NoMoreHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching, so root is the row's own top view, which the return statement
    // casts to ConstraintLayout.
    View root = inflater.inflate(LayoutRes.item_comment_no_more_hint, parent, false);
    int id;
    missingId: {
      // Setting id before each lookup means a break reports line when it is absent, or more_hint
      // when only that one is absent.
      id = ResourceIds.line;
      View line = ViewFinder.findChild(id, root);
      if (line == null) {
        break missingId;
      }

      // more_hint must exist for inflation to succeed, but it is not stored in the binding.
      id = ResourceIds.more_hint;
      TextView moreHint = (TextView) ViewFinder.findChild(id, root);
      if (moreHint == null) {
        break missingId;
      }

      return new NoMoreHintBinding((ConstraintLayout) root, line);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
