/*
 * Inflates layout read_news, or wraps a copy that already exists, and exposes its ViewPager2 as
 * pager. Both inflate overloads go through bind. bind requires a view with id pager under the root
 * and a root that is a ConstraintLayout.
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

/** Binding of layout read_news: one field per view with an id. */
public final class ReadNewsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  public ReadNewsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; addView is called separately, so the result is rooted at the new
   * view. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ReadNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadNewsBinding bind(@NonNull View rootView) {
    int id;
    // If pager is missing, the break skips the constructor. The id is then turned into its
    // resource name for the exception message.
    missingId: {
      id = R.id.pager;
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      // The root is cast only after pager was found. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ReadNewsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
