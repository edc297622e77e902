/*
 * Binds the dialog_upgraded layout. inflate builds the tree from the layout resource, and bind
 * looks up the version name, update items and acknowledge views. It returns them with the
 * LinearLayout root, or throws if any is absent.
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

/** Binding of layout dialog_upgraded: one field per view with an id. */
public final class UpgradedDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView versionName;

  @NonNull
  public final android.widget.TextView updateItems;

  @NonNull
  public final android.widget.TextView actionKnow;

  public UpgradedDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView versionName, @NonNull android.widget.TextView updateItems, @NonNull android.widget.TextView actionKnow) {
    this.rootView = rootView;
    this.versionName = versionName;
    this.updateItems = updateItems;
    this.actionKnow = actionKnow;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradedDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attach is always false here, and the add
    // happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upgraded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradedDialogBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in a fixed order and stop at the first null. Because id is set before
    // each lookup, the exception below names exactly that view: update_items when version_name
    // exists but update_items does not.
    missingId: {
      id = R.id.version_name;
      android.widget.TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }
      id = R.id.update_items;
      android.widget.TextView updateItems = ViewBindings.findChildViewById(rootView, id);
      if (updateItems == null) {
        break missingId;
      }
      id = R.id.action_know;
      android.widget.TextView actionKnow = ViewBindings.findChildViewById(rootView, id);
      if (actionKnow == null) {
        break missingId;
      }
      // Casts the root, so a root that is not a LinearLayout throws ClassCastException.
      return new UpgradedDialogBinding((android.widget.LinearLayout) rootView, versionName, updateItems, actionKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
