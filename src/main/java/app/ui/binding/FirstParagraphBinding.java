package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout item_news_first_paragraph_content: one field per view with an id. */
public final class FirstParagraphBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView tvSource;

  @NonNull
  public final android.widget.TextView newsContent;

  @NonNull
  public final android.view.View actionMore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView expandIcon;

  @NonNull
  public final android.widget.TextView tvLoadMore;

  @NonNull
  public final android.widget.FrameLayout layoutImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView playYoutubeVideo;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView loading;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  @NonNull
  public final android.widget.TextView imageSource;

  @NonNull
  public final android.widget.FrameLayout flyMediaContainer;

  public FirstParagraphBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView tvSource, @NonNull android.widget.TextView newsContent, @NonNull android.view.View actionMore, @NonNull androidx.appcompat.widget.AppCompatImageView expandIcon, @NonNull android.widget.TextView tvLoadMore, @NonNull android.widget.FrameLayout layoutImage, @NonNull androidx.appcompat.widget.AppCompatImageView ivCover, @NonNull androidx.appcompat.widget.AppCompatImageView playYoutubeVideo, @NonNull com.airbnb.lottie.LottieAnimationView loading, @NonNull com.airbnb.lottie.LottieAnimationView lottieView, @NonNull android.widget.TextView imageSource, @NonNull android.widget.FrameLayout flyMediaContainer) {
    this.rootView = rootView;
    this.tvSource = tvSource;
    this.newsContent = newsContent;
    this.actionMore = actionMore;
    this.expandIcon = expandIcon;
    this.tvLoadMore = tvLoadMore;
    this.layoutImage = layoutImage;
    this.ivCover = ivCover;
    this.playYoutubeVideo = playYoutubeVideo;
    this.loading = loading;
    this.lottieView = lottieView;
    this.imageSource = imageSource;
    this.flyMediaContainer = flyMediaContainer;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_first_paragraph_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstParagraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_source;
      android.widget.TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }
      id = R.id.news_content;
      android.widget.TextView newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }
      id = R.id.action_more;
      android.view.View actionMore = ViewBindings.findChildViewById(rootView, id);
      if (actionMore == null) {
        break missingId;
      }
      id = R.id.expand_icon;
      androidx.appcompat.widget.AppCompatImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }
      id = R.id.tv_load_more;
      android.widget.TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }
      id = R.id.layout_image;
      android.widget.FrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      androidx.appcompat.widget.AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.play_youtube_video;
      androidx.appcompat.widget.AppCompatImageView playYoutubeVideo = ViewBindings.findChildViewById(rootView, id);
      if (playYoutubeVideo == null) {
        break missingId;
      }
      id = R.id.loading;
      com.airbnb.lottie.LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.lottie_view;
      com.airbnb.lottie.LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.image_source;
      android.widget.TextView imageSource = ViewBindings.findChildViewById(rootView, id);
      if (imageSource == null) {
        break missingId;
      }
      id = R.id.fly_media_container;
      android.widget.FrameLayout flyMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flyMediaContainer == null) {
        break missingId;
      }
      return new FirstParagraphBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvSource, newsContent, actionMore, expandIcon, tvLoadMore, layoutImage, ivCover, playYoutubeVideo, loading, lottieView, imageSource, flyMediaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
