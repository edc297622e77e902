/*
 * Groups the sixteen views of a screen that pairs a text input with a pager, a tab strip, a list
 * and a text switcher, so code can reach each one by field. The class finds nothing itself:
 * whoever builds it must already hold every view and pass them in constructor order. The two
 * FrameLayouts, the three icons and the two panels share types, so swapping any of them still
 * compiles.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.widget.SearchTextSwitcher;


public final class HomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText input;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView iconA;

  @NonNull
  public final AppCompatImageView iconB;

  @NonNull
  public final AppCompatImageView iconC;

  @NonNull
  public final LinearLayout panelA;

  @NonNull
  public final LinearLayout panelB;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final SearchTextSwitcher switcher;

  public HomeBinding(@NonNull LinearLayout root, @NonNull MaterialButton button,
      @NonNull ConstraintLayout container, @NonNull EditText input,
      @NonNull FrameLayout frame, @NonNull AppCompatImageView iconA,
      @NonNull AppCompatImageView iconB, @NonNull AppCompatImageView iconC,
      @NonNull LinearLayout panelA, @NonNull LinearLayout panelB, @NonNull ViewPager2 pager,
      @NonNull RecyclerView list, @NonNull TabLayout tabs, @NonNull FrameLayout frame2,
      @NonNull AppCompatTextView title, @NonNull SearchTextSwitcher switcher) {
    this.root = root;
    this.button = button;
    this.container = container;
    this.input = input;
    this.frame = frame;
    this.iconA = iconA;
    this.iconB = iconB;
    this.iconC = iconC;
    this.panelA = panelA;
    this.panelB = panelB;
    this.pager = pager;
    this.list = list;
    this.tabs = tabs;
    this.frame2 = frame2;
    this.title = title;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer LinearLayout, the view to attach to a window or parent.
    return root;
  }
}
