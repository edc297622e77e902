/*
 * Gathers a paging image viewer's views, the ViewPager2, a counter text, a circular progress
 * indicator, a load icon and close and download areas, into final fields for the code that drives
 * them. Nothing is looked up here, and getRoot returns the outer constraint layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;


public final class ProgressPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icLoad;

  @NonNull
  public final ConstraintLayout actionClose;

  @NonNull
  public final LinearLayout actionDownload;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final TextView imageNum;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The arguments run actionClose, actionDownload, icLoad, imageNum, loading, viewPager,
   * unlike the field order. rootView and actionClose are both ConstraintLayouts, so swapping them
   * compiles but exchanges the root and its child.
   */
  public ProgressPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionClose, @NonNull LinearLayout actionDownload,
      @NonNull AppCompatImageView icLoad, @NonNull TextView imageNum,
      @NonNull CircularProgressIndicator loading, @NonNull ViewPager2 viewPager) {
    // Assignments follow field order while arguments follow the constructor's own order; each
    // field takes the parameter of its own name, so the two orders need not agree.
    this.rootView = rootView;
    this.icLoad = icLoad;
    this.actionClose = actionClose;
    this.actionDownload = actionDownload;
    this.loading = loading;
    this.imageNum = imageNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
