/*
 * Stores a tabbed pager under a ConstraintLayout root that getRoot returns: prev and next image
 * views, a ViewPager2 and a TabLayout. Tabs and pager are only held side by side here. Keeping
 * them in step needs something such as TabLayoutMediator, and prev and next react to taps only
 * once a caller sets listeners on them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView prev;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  public TabPagerBinding4(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView prev,
      @NonNull AppCompatImageView next, @NonNull ViewPager2 pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.prev = prev;
    this.next = next;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
