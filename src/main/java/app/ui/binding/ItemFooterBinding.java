/*
 * Binds the item_preference layout: a category-name text, an inner content container and an
 * operate icon under a constraint-layout root. The inflate overloads inflate the layout
 * unattached, optionally add it to the parent themselves, then pass the root to bind. bind looks
 * each child up in order and throws a NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class ItemFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView text;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatImageView icon;

    public ItemFooterBinding(@NonNull ConstraintLayout root, @NonNull TextView text,
                                @NonNull ConstraintLayout content, @NonNull AppCompatImageView icon) {
        this.root = root;
        this.text = text;
        this.content = content;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

  @androidx.annotation.NonNull
  public static ItemFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // false is passed so the view is added only once, by the addView below. When attachToParent is
    // true, parent must not be null.
    android.view.View root = inflater.inflate(com.telrenia.android.localnews.R.layout.item_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemFooterBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // The labelled block lets any failed lookup break straight to the error path with id still set
    // to the failing lookup. For example, it holds content when category_name was found but
    // content was not.
    missingId: {
      id = com.telrenia.android.localnews.R.id.category_name;
      android.widget.TextView v0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.content;
      androidx.constraintlayout.widget.ConstraintLayout v1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.icon_operate;
      androidx.appcompat.widget.AppCompatImageView v2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }
      return new ItemFooterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, v0, v1, v2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** The chip's name (category_name) under its id's name. */
    @NonNull
    public TextView getCategoryName() {
        // Returns the text field itself, so both names share one TextView.
        return text;
    }

    /** The chip's add/remove icon (icon_operate) under its id's name. */
    @NonNull
    public AppCompatImageView getIconOperate() {
        return icon;
    }
}
