/*
 * Exposes a CardView root and the RecyclerView with id recycler_view. Both inflate paths end in
 * bind, which searches under the root for the list and throws when it is absent, so bind never
 * returns a binding with a null list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

/** Binding of layout pop_list_card: a CardView holding the list. */
public final class CardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public CardBinding(@NonNull CardView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.recyclerView = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and the view is added afterwards, so root is the layout's own top view,
    // which bind casts to CardView, while parent can still build LayoutParams for it.
    View root = inflater.inflate(R.layout.pop_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_view;
    // findChildViewById searches the views under rootView, not rootView itself, and returns null
    // when none has the id.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the layout's top view to be a CardView; any other root type throws
    // ClassCastException here.
    return new CardBinding((CardView) rootView, recyclerView);
  }

}
