/*
 * Binds a header row made of a ConstraintLayout and one text view, either by inflating the layout
 * or by wrapping a view already inflated. inflate always builds the view without attaching it and
 * adds it to the parent itself when asked. It then hands the view to bind, which finds the text
 * view by id and fails at once if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class ItemPushHistoryHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView text;

  public ItemPushHistoryHeaderBinding(@NonNull ConstraintLayout root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemPushHistoryHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // GUESS: the layout's name.
    View root = inflater.inflate(com.telrenia.android.localnews.R.layout.item_push_history_header, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushHistoryHeaderBinding bind(@NonNull View rootView) {
    int id = com.telrenia.android.localnews.R.id.tip;
    TextView tip = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (tip == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ItemPushHistoryHeaderBinding((ConstraintLayout) rootView, tip);
  }
}
