package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import d5.a_2;

public final class ProgressPagerBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The arguments run layout, linearLayout, imageView, textView, progressIndicator, viewPager,
   * unlike the field order. rootView and layout are both ConstraintLayouts, so swapping them
   * compiles but exchanges the root and its child.
   */
  public ProgressPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layout = layout;
    this.linearLayout = linearLayout;
    this.progressIndicator = progressIndicator;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
