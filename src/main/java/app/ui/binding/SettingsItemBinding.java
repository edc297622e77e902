/*
 * Binds the item_category_setting_top_holder layout: a LinearLayout root with an icon, a switch, a
 * title, a description and a check text. The inflate methods inflate the layout and pass its root
 * to bind. bind looks up the five child views by id and builds the binding, or throws naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    /** The top row's "all" tap target (tv_check, as in item_category_setting_nor_holder). */
    @NonNull
    public final AppCompatTextView checkText;

    public SettingsItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
            @NonNull SwitchCompat toggle, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView checkText) {
        this.rootView = rootView;
        this.icon = icon;
        this.toggle = toggle;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.checkText = checkText;
    }

    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

  @androidx.annotation.NonNull
  public static SettingsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached; the caller
    // must add getRoot to a view group itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SettingsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when asked to attach, so bind runs on the layout's own
    // root. Passing the parent still lets the inflater give the root layout params from it, and
    // the view is then added by hand. A null parent with attachToParent true fails at addView with
    // a NullPointerException.
    android.view.View root = inflater.inflate(com.telrenia.android.localnews.R.layout.item_category_setting_top_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SettingsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Lookups run in the order iv_icon, sw, tv_title, tv_desc, tv_check; if tv_desc is missing, id
    // still holds R.id.tv_desc when the block is left, and the message names it.
    int id;
    missingId: {
      id = com.telrenia.android.localnews.R.id.iv_icon;
      androidx.appcompat.widget.AppCompatImageView v0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.sw;
      androidx.appcompat.widget.SwitchCompat v1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView v2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.tv_desc;
      androidx.appcompat.widget.AppCompatTextView v3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.tv_check;
      androidx.appcompat.widget.AppCompatTextView v4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after all five views are found; a root of another
      // type throws ClassCastException here.
      return new SettingsItemBinding((android.widget.LinearLayout) rootView, v0, v1, v2, v3, v4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
