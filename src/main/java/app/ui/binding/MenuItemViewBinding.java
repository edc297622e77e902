/*
 * Wraps menu_item_view, a ConstraintLayout row with eight required child views: two
 * AppCompatImageViews, two TextViews, two plain Views, a LinearLayout and a SwitchCompat. inflate
 * hands the new root to bind, which finds each view by id in a fixed order. bind throws a
 * NullPointerException naming the first id it cannot find. The constructor only stores what it is
 * given.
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

/** Binding of layout menu_item_view: one field per view with an id. */
public final class MenuItemViewBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView menuIcon;

  @NonNull
  public final android.widget.TextView menuTitle;

  @NonNull
  public final android.view.View badge;

  @NonNull
  public final android.widget.LinearLayout right;

  @NonNull
  public final android.widget.TextView rightText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivRight;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchCompat;

  @NonNull
  public final android.view.View underLine;

  /**
   * No checks happen here. Any caller other than bind must pass non-null views of exactly these
   * types.
   */
  public MenuItemViewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView menuIcon, @NonNull android.widget.TextView menuTitle, @NonNull android.view.View badge, @NonNull android.widget.LinearLayout right, @NonNull android.widget.TextView rightText, @NonNull androidx.appcompat.widget.AppCompatImageView ivRight, @NonNull androidx.appcompat.widget.SwitchCompat switchCompat, @NonNull android.view.View underLine) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.badge = badge;
    this.right = right;
    this.rightText = rightText;
    this.ivRight = ivRight;
    this.switchCompat = switchCompat;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below so that bind gets
    // the row root rather than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: menu_icon, menu_title, badge, right, right_text, iv_right,
    // switch_compat, under_line. A layout that drops any one of them, say switch_compat, still
    // inflates but fails here with that id in the message, even when the other seven are present.
    missingId: {
      id = R.id.menu_icon;
      androidx.appcompat.widget.AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }
      id = R.id.menu_title;
      android.widget.TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }
      id = R.id.badge;
      // badge is typed as a plain View, so any view class placed under this id passes the lookup.
      android.view.View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.right;
      android.widget.LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      id = R.id.right_text;
      android.widget.TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }
      id = R.id.iv_right;
      androidx.appcompat.widget.AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }
      id = R.id.switch_compat;
      androidx.appcompat.widget.SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }
      id = R.id.under_line;
      android.view.View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, and any other root type throws ClassCastException.
      return new MenuItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, menuIcon, menuTitle, badge, right, rightText, ivRight, switchCompat, underLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
