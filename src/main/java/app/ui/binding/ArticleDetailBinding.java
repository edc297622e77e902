/*
 * Holds typed references to the views of an article detail screen so callers reach them without
 * repeated lookups. The constructor is the only way to build it, so whoever creates it must
 * already have found all fourteen views and must pass them in the declared order. Each view is
 * then kept in a public final field. getRoot hands back the top ConstraintLayout, as the
 * ViewBinding contract asks.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.ui.ad.BannerAdContainer;
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView;

import androidx.viewbinding.ViewBinding;

public final class ArticleDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding object for an included header layout, not a view itself; the views of that
   * layout are reached through it.
   */
  @NonNull
  public final IncludeHeaderBinding toolbarInclude;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BannerAdContainer adContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout container;

  /**
   * Also a nested binding rather than a view, here for the included content card.
   */
  @NonNull
  public final CardImageBinding contentInclude;

  @NonNull
  public final InteractionCommentView comment;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar progress;

  /**
   * A ViewStub is only a placeholder until it is inflated. After inflation the stub leaves the
   * hierarchy, so this field then points at a detached stub, and the new view has to be kept from
   * the return value of inflate.
   */
  @NonNull
  public final ViewStub stubTop;

  @NonNull
  public final ViewStub stubBottom;

  @NonNull
  public final Toolbar toolbar;

  public ArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeHeaderBinding toolbarInclude, @NonNull AppBarLayout appBar,
      @NonNull BannerAdContainer adContainer, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout container, @NonNull CardImageBinding contentInclude,
      @NonNull InteractionCommentView comment, @NonNull ShapeableImageView cover,
      @NonNull LinearLayout loading, @NonNull ProgressBar progress, @NonNull ViewStub stubTop,
      @NonNull ViewStub stubBottom, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.appBar = appBar;
    this.adContainer = adContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.contentInclude = contentInclude;
    this.comment = comment;
    this.cover = cover;
    this.loading = loading;
    this.progress = progress;
    this.stubTop = stubTop;
    this.stubBottom = stubBottom;
    this.toolbar = toolbar;
  }

  /**
   * Exposes the outermost view as a plain View, so code that only knows the ViewBinding type can
   * attach it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
