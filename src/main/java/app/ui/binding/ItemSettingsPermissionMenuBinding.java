/*
 * Holds direct references to the seven id-bearing child views of one inflated
 * item_settings_permission_menu tree, so callers need no findViewById of their own. Either inflate
 * overload builds the tree from the layout resource and hands its root to bind, or a caller passes
 * an existing root straight to bind. bind searches for each child in a fixed order. It returns a
 * fully populated binding only when every view is found, and otherwise throws naming the first id
 * it could not find. All fields are final and set once in the constructor, so a binding keeps
 * pointing at the same views for its whole life.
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

/** Binding of layout item_settings_permission_menu: one field per view with an id. */
public final class ItemSettingsPermissionMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very object passed to bind, cast to its
   * layout's root type.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView menuIcon;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView desc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView checkState;

  @NonNull
  public final android.widget.FrameLayout actionSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchCompat;

  /**
   * Stores the views as given without checking them; bind is the path that ensures none of them is
   * null.
   */
  public ItemSettingsPermissionMenuBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout llIcon, @NonNull androidx.appcompat.widget.AppCompatImageView menuIcon, @NonNull android.widget.TextView name, @NonNull android.widget.TextView desc, @NonNull androidx.appcompat.widget.AppCompatImageView checkState, @NonNull android.widget.FrameLayout actionSwitch, @NonNull androidx.appcompat.widget.SwitchCompat switchCompat) {
    this.rootView = rootView;
    this.llIcon = llIcon;
    this.menuIcon = menuIcon;
    this.name = name;
    this.desc = desc;
    this.checkState = checkState;
    this.actionSwitch = actionSwitch;
    this.switchCompat = switchCompat;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsPermissionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsPermissionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated, with attach set to
    // false. Attaching is done separately below, so bind always receives the layout's own root
    // rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.item_settings_permission_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsPermissionMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first missing
    // view. For example, if ll_icon is found but menu_icon is not, the message names menu_icon and
    // the later lookups never run.
    missingId: {
      id = R.id.ll_icon;
      android.widget.LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }
      id = R.id.menu_icon;
      androidx.appcompat.widget.AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }
      id = R.id.name;
      android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.desc;
      android.widget.TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.check_state;
      androidx.appcompat.widget.AppCompatImageView checkState = ViewBindings.findChildViewById(rootView, id);
      if (checkState == null) {
        break missingId;
      }
      id = R.id.action_switch;
      android.widget.FrameLayout actionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (actionSwitch == null) {
        break missingId;
      }
      id = R.id.switch_compat;
      androidx.appcompat.widget.SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a ConstraintLayout; any other root class makes it
      // throw ClassCastException.
      return new ItemSettingsPermissionMenuBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, llIcon, menuIcon, name, desc, checkState, actionSwitch, switchCompat);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
