/*
 * Holds the views of the recommended-news popup card: two close controls, the card, a video flag
 * image, the content container, two shaped images, and title, media name and time texts. It has no
 * inflate or bind methods. The caller finds the views itself and passes them to the constructor,
 * which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of layout layout_recommend_news_pop (RecommendNewsPop's card), in the constructor form the
 * popup builds it with (it looks the views up itself).
 */
public final class LayoutRecommendNewsPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView actionClose;

  @NonNull
  public final FrameLayout actionCloseBig;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageView imgVideoFlg;

  @NonNull
  public final ConstraintLayout newsContent;

  @NonNull
  public final ShapeableImageView newsImage;

  @NonNull
  public final ShapeableImageView newsImageTop;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView tvMediaName;

  @NonNull
  public final TextView tvTime;

  /**
   * No check runs here: each argument is stored as given, so a wrong or null view is only noticed
   * when a caller uses the field.
   */
  public LayoutRecommendNewsPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView actionClose, @NonNull FrameLayout actionCloseBig,
      @NonNull MaterialCardView card, @NonNull AppCompatImageView imgVideoFlg,
      @NonNull ConstraintLayout newsContent, @NonNull ShapeableImageView newsImage,
      @NonNull ShapeableImageView newsImageTop, @NonNull TextView newsTitle,
      @NonNull TextView tvMediaName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionCloseBig = actionCloseBig;
    this.card = card;
    this.imgVideoFlg = imgVideoFlg;
    this.newsContent = newsContent;
    this.newsImage = newsImage;
    this.newsImageTop = newsImageTop;
    this.newsTitle = newsTitle;
    this.tvMediaName = tvMediaName;
    this.tvTime = tvTime;
  }

  /**
   * Returns the rootView passed to the constructor, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
