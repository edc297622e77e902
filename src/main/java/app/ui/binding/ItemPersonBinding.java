/*
 * Wraps the top view of layout item_person and binds no child views by id, so the binding holds
 * only its ConstraintLayout root.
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

/** Binding of layout item_person: one field per view with an id. */
public final class ItemPersonBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public ItemPersonBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself. Attaching
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail, so a null root is rejected here with
    // the message "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's top view must be a ConstraintLayout, or the cast throws ClassCastException.
    return new ItemPersonBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }
}
