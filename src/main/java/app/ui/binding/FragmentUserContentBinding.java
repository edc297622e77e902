/*
 * Builds the binding for a screen made of a TabLayout and a ViewPager2: inflate loads the layout
 * and hands the root to bind, which finds the pager first and then the tab layout, and throws a
 * NullPointerException naming the first id it cannot find. The one-argument inflate passes a null
 * parent, so nothing is attached and the root gets no parent layout params.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.telrenia.android.localnews.R;


public final class FragmentUserContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The pager comes before the tab layout here, the reverse of the field order, matching the order
   * bind looks them up.
   */
  public FragmentUserContentBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The pager under the name UserContentFragment reads. */
  @NonNull
  public ViewPager2 getPager() {
    return viewPager;
  }

  /** Over layout fragment_user_content (UserContentFragment: tab_layout and pager). */
  @NonNull
  public static FragmentUserContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserContentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when either lookup returns null it still holds the
    // missing view's id and the message below names that view.
    int id = R.id.pager;
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager != null) {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout != null) {
        return new FragmentUserContentBinding((LinearLayout) rootView, viewPager, tabLayout);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
