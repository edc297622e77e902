/*
 * Holds a ConstraintLayout root with a ViewPager2, a TabLayout and a close icon, all passed in by
 * the caller, since it has no inflate or bind of its own; getRoot returns the root argument.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatImageView closeIcon;

  public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs, @NonNull AppCompatImageView closeIcon) {
    // The pager and tabs are only stored side by side; nothing here links the TabLayout to the
    // ViewPager2.
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
