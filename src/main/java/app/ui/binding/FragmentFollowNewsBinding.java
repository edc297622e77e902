/*
 * Binds fragment_follow_news: a FrameLayout root with a SwipeRefreshLayout, a RecyclerView, a
 * ViewStub and an included menu, the last wrapped in its own MainActionMenuBinding. bind resolves
 * the first three ids directly, then finds main_menu as a plain View and hands it to
 * MainActionMenuBinding.bind to build the nested binding before the constructor runs.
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

/** Binding of layout fragment_follow_news: one field per view with an id. */
public final class FragmentFollowNewsBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * Once a ViewStub is inflated it removes itself from the hierarchy, so this field then refers to
   * a detached stub and the inflated content must be reached another way.
   */
  @NonNull
  public final android.view.ViewStub emptyContent;

  @NonNull
  public final MainActionMenuBinding mainMenu;

  public FragmentFollowNewsBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView list, @NonNull android.view.ViewStub emptyContent, @NonNull MainActionMenuBinding mainMenu) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.list = list;
    this.emptyContent = emptyContent;
    this.mainMenu = mainMenu;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // swipe_refresh and list are looked up separately; the search covers all descendants, so
      // nesting one inside the other does not matter.
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.list;
      androidx.recyclerview.widget.RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.empty_content;
      android.view.ViewStub emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }
      id = R.id.main_menu;
      // Fetched as a plain View since it is only passed on to MainActionMenuBinding.bind.
      View mainMenu_ = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu_ == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates from here, after this class's own four ids
      // have all been found.
      MainActionMenuBinding mainMenu = MainActionMenuBinding.bind(mainMenu_);
      return new FragmentFollowNewsBinding((android.widget.FrameLayout) rootView, swipeRefresh, list, emptyContent, mainMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
