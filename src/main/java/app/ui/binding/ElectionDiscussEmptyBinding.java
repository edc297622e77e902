/*
 * Inflates or binds the election_discuss_empty layout and gives typed access to its root
 * LinearLayout and five child views: a LinearLayoutCompat container, two text views and two image
 * views. Both inflate overloads delegate to bind. bind checks the five ids in order and constructs
 * the binding only when all of them are present. The first id not found is named in a
 * NullPointerException.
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

/** Binding of layout election_discuss_empty: one field per view with an id. */
public final class ElectionDiscussEmptyBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as LinearLayoutCompat rather than the platform LinearLayout, so the view with id
   * action_tip must be of that class or the lookup's cast throws.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat actionTip;

  @NonNull
  public final android.widget.TextView changeName;

  @NonNull
  public final android.widget.TextView emptyContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView emptyIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iconAction;

  /**
   * Stores the five views and the root as given. Only bind checks that they exist.
   */
  public ElectionDiscussEmptyBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.LinearLayoutCompat actionTip, @NonNull android.widget.TextView changeName, @NonNull android.widget.TextView emptyContent, @NonNull androidx.appcompat.widget.AppCompatImageView emptyIcon, @NonNull androidx.appcompat.widget.AppCompatImageView iconAction) {
    this.rootView = rootView;
    this.actionTip = actionTip;
    this.changeName = changeName;
    this.emptyContent = emptyContent;
    this.emptyIcon = emptyIcon;
    this.iconAction = iconAction;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectionDiscussEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectionDiscussEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, while parent still
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.election_discuss_empty, parent, false);
    // parent is dereferenced only on this path, so it must then be non-null. The root is added as
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectionDiscussEmptyBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the failed id.
    int id;
    missingId: {
      // Checked first. For example, with action_tip and empty_icon both absent, the message names
      // action_tip.
      id = R.id.action_tip;
      androidx.appcompat.widget.LinearLayoutCompat actionTip = ViewBindings.findChildViewById(rootView, id);
      if (actionTip == null) {
        break missingId;
      }
      id = R.id.change_name;
      android.widget.TextView changeName = ViewBindings.findChildViewById(rootView, id);
      if (changeName == null) {
        break missingId;
      }
      id = R.id.empty_content;
      android.widget.TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }
      id = R.id.empty_icon;
      androidx.appcompat.widget.AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }
      id = R.id.icon_action;
      androidx.appcompat.widget.AppCompatImageView iconAction = ViewBindings.findChildViewById(rootView, id);
      if (iconAction == null) {
        break missingId;
      }
      // Constructed only after all five lookups succeed. The root cast to LinearLayout throws if
      // the layout root is of another class.
      return new ElectionDiscussEmptyBinding((android.widget.LinearLayout) rootView, actionTip, changeName, emptyContent, emptyIcon, iconAction);
    }
    // getResourceName returns package:id/entry, so a missing icon_action gives a message ending in
    // id/icon_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
