/*
 * Holds the views of one trend row under a ConstraintLayout root. It has only a constructor, so
 * the caller finds the views and passes them in, and nothing checks them. contentView is not a
 * parameter; it is filled from rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of a trend row of layout item_google_trend (adapter.TrendAdapter finds the views):
 * rank, keyword, search count and its change, and the news of the trend (clNews with its cover,
 * title, media and time). contentView is the row's root.
 */
public final class ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set to the same object as rootView, so contentView, rootView and getRoot() all return one
   * view.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ConstraintLayout clNews;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivUp;

  /**
   * Typed as a plain View, so any view type can be passed for it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final TextView tvMediaName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSearchCount;

  @NonNull
  public final TextView tvSearchCountChange;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes twelve views, seven of them TextView in a fixed order (keyword, media name, rank, search
   * count, its change, time, title); swapping two of them compiles but shows text in the wrong
   * place.
   */
  public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clNews,
      @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivUp, @NonNull View line,
      @NonNull TextView tvKeyword, @NonNull TextView tvMediaName, @NonNull TextView tvRank,
      @NonNull TextView tvSearchCount, @NonNull TextView tvSearchCountChange,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentView = rootView;
    this.clNews = clNews;
    this.ivCover = ivCover;
    this.ivUp = ivUp;
    this.line = line;
    this.tvKeyword = tvKeyword;
    this.tvMediaName = tvMediaName;
    this.tvRank = tvRank;
    this.tvSearchCount = tvSearchCount;
    this.tvSearchCountChange = tvSearchCountChange;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
