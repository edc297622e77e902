/*
 * Groups the views of a screen whose root is a CoordinatorLayout holding an app bar, a search
 * input with its icon, a tab strip, two titles, a news and a video quote view, and a ViewPager2.
 * It does no lookup of its own: callers construct it with views they have already found, and it
 * only stores them in final fields and returns the coordinator as the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.widget.post.QuoteNewsView;
import com.telrenia.android.localnews.widget.post.QuoteVideoView;

import androidx.viewbinding.ViewBinding;

public final class HomeTabsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final QuoteNewsView quoteNews;

  @NonNull
  public final QuoteVideoView quoteVideo;

  @NonNull
  public final ViewPager2 pager;

  public HomeTabsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView searchIcon,
      @NonNull FrameLayout tabContainer, @NonNull TabLayout tabs, @NonNull TextView titleOne,
      @NonNull TextView titleTwo, @NonNull QuoteNewsView quoteNews, @NonNull QuoteVideoView quoteVideo,
      @NonNull ViewPager2 pager) {
    // Every field is final and set once here, so the binding keeps the views it was given for its
    // whole life; the arguments are stored as given, with no check beyond the annotations.
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.tabContainer = tabContainer;
    this.tabs = tabs;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.quoteNews = quoteNews;
    this.quoteVideo = quoteVideo;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the coordinator passed first to the constructor, not the app bar or pager.
    return rootView;
  }
}
