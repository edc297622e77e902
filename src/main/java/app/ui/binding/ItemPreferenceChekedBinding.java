/*
 * Binds item_preference_cheked, whose constraint-layout root holds a RecyclerView and a TextView.
 * The inflate overloads funnel into bind, which checks recyclerView and then uncheck_interest
 * inside a labeled block and throws naming the first missing id; getUncheckInterest gives back the
 * text view under its layout id's name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemPreferenceChekedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;

    public ItemPreferenceChekedBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

  @androidx.annotation.NonNull
  public static ItemPreferenceChekedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemPreferenceChekedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only lends layout params, and
    // attaching is done by addView so the returned root stays the inflated view.
    android.view.View root = inflater.inflate(com.telrenia.android.localnews.R.layout.item_preference_cheked, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws on this call, so callers asking to attach
      // must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemPreferenceChekedBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // A null lookup breaks to the throw with id left on the failing id, e.g. R.id.uncheck_interest
    // when the RecyclerView is found but the text view is not.
    missingId: {
      id = com.telrenia.android.localnews.R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView v0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }
      id = com.telrenia.android.localnews.R.id.uncheck_interest;
      android.widget.TextView v1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemPreferenceChekedBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, v0, v1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** The tip above the selected chips (uncheck_interest) under its id's name. */
    @NonNull
    public TextView getUncheckInterest() {
        return textView;
    }
}
