/*
 * Inflates a layout whose root is a ConstraintLayout and binds its RecyclerView child. The short
 * inflate forwards to the three-argument form, which inflates, optionally attaches, and then calls
 * bind. bind looks up the one child and throws with its id name if it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    public RecyclerViewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                @androidx.annotation.NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }

  @androidx.annotation.NonNull
  public static RecyclerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no generated layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RecyclerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is left to the explicit addView below.
    android.view.View root = inflater.inflate(com.telrenia.android.localnews.R.layout.item_preference_uncheked, parent, false);
    // A true flag with a null parent throws NullPointerException. Attaching happens before bind
    // checks the child, so when recyclerView is missing, the root has already been added to parent
    // when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RecyclerViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = com.telrenia.android.localnews.R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView v0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout.
      return new RecyclerViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, v0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
