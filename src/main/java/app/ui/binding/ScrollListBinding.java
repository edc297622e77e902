/*
 * Holds twelve views of a ConstraintLayout screen: an inner ConstraintLayout, a FrameLayout, two
 * TextViews, a LinearLayout, two NestedScrollViews, a RecyclerView, a SwipeRefreshLayout and two
 * AppCompatTextView labels. The constructor takes them in field order and only stores them, with
 * no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An inner ConstraintLayout kept apart from rootView; getRoot returns rootView, not this.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final NestedScrollView scrollTop;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView scrollBottom;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final AppCompatTextView primaryLabel;

  @NonNull
  public final AppCompatTextView secondaryLabel;

  /**
   * Each text pair shares one type, so swapping the primary and secondary arguments still
   * compiles; the arguments must follow the declared order.
   */
  public ScrollListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull LinearLayout linear, @NonNull NestedScrollView scrollTop,
      @NonNull RecyclerView list, @NonNull NestedScrollView scrollBottom,
      @NonNull SwipeRefreshLayout refresh, @NonNull AppCompatTextView primaryLabel,
      @NonNull AppCompatTextView secondaryLabel) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.linear = linear;
    this.scrollTop = scrollTop;
    this.list = list;
    this.scrollBottom = scrollBottom;
    this.refresh = refresh;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
