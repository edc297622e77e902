/*
 * Wraps the related-news layout: a LinearLayout root holding one fragment container, which bind
 * finds by id before it builds the object. Both inflate overloads end in bind, so a layout without
 * fragment_container_view fails with a NullPointerException that carries that id's resource name.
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

/** Binding of layout activity_relate_news: one field per view with an id. */
public final class ActivityRelateNewsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The only child reference. Fragments placed in it are not tracked here; the binding holds only
   * the container view.
   */
  @NonNull
  public final androidx.fragment.app.FragmentContainerView fragmentContainerView;

  public ActivityRelateNewsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.fragment.app.FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelateNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent supplies only layout params, then adds the root when asked.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityRelateNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_relate_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one lookup, but it keeps the same break-to-error structure as the larger bindings. The
   * root cast happens only after the container is found, so a wrong root class shows up as
   * ClassCastException.
   */
  @NonNull
  public static ActivityRelateNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      androidx.fragment.app.FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }
      return new ActivityRelateNewsBinding((android.widget.LinearLayout) rootView, fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
