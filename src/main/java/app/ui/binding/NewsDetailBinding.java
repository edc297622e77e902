package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.button.MaterialButton;
import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView;

import androidx.viewbinding.ViewBinding;

public final class NewsDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final NewsCommonFirstParagraphView firstParagraph;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConsecutiveScrollerLayout scroller;

  /**
   * After inflate(), a ViewStub removes itself from its parent, so this field keeps pointing at a
   * detached stub. A second inflate() on it throws IllegalStateException.
   */
  @NonNull
  public final ViewStub stubOne;

  @NonNull
  public final ViewStub stubTwo;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * stubOne and stubTwo share a type and sit next to each other, so swapping them compiles but
   * binds the wrong stub.
   */
  public NewsDetailBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton moreButton,
      @NonNull NewsCommonFirstParagraphView firstParagraph, @NonNull AppCompatImageView iconImage,
      @NonNull RecyclerView recycler, @NonNull ConsecutiveScrollerLayout scroller,
      @NonNull ViewStub stubOne, @NonNull ViewStub stubTwo,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.firstParagraph = firstParagraph;
    this.iconImage = iconImage;
    this.recycler = recycler;
    this.scroller = scroller;
    this.stubOne = stubOne;
    this.stubTwo = stubTwo;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the outer FrameLayout, not contentLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
