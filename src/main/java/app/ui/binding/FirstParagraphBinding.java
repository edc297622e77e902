/*
 * Binds the item_news_first_paragraph_content layout to twenty-seven typed views. They cover a
 * header, source text, voice and media containers, cover and news images with a play button and
 * two Lottie animations, and body and extra text. They also include expand and see-full controls,
 * a tag list, five reaction icons, an interaction view and a comments area. inflate creates the
 * tree and passes the root to bind. bind resolves every id in declaration order and constructs the
 * binding, or stops at the first missing id and throws a NullPointerException naming it. The root
 * stays private behind getRoot.
 */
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

  /**
   * A custom view type. bind's typed assignment needs the view with id header to be a
   * NewsCommonFirstParagraphView, or it fails with ClassCastException.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView header;

  @NonNull
  public final android.widget.TextView tvSource;

  @NonNull
  public final android.widget.FrameLayout voiceViewContainer;

  @NonNull
  public final android.widget.FrameLayout layoutImage;

  /**
   * Typed as SafeShapeImageView, not a plain image view. A layout that puts a different image
   * class at iv_cover fails in bind with a cast error rather than a missing-id error.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.SafeShapeImageView ivCover;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView newsImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView playYoutubeVideo;

  /**
   * loading and lottieView are two separate Lottie views with distinct ids, and both must exist
   * for bind to succeed.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView loading;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  @NonNull
  public final android.widget.TextView imageSource;

  @NonNull
  public final android.widget.FrameLayout flyMediaContainer;

  @NonNull
  public final android.widget.TextView newsContent;

  @NonNull
  public final android.widget.TextView moreContent;

  /**
   * Held as a plain View, so any view type at action_more is accepted.
   */
  @NonNull
  public final android.view.View actionMore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView expandIcon;

  @NonNull
  public final android.widget.TextView tvLoadMore;

  @NonNull
  public final android.widget.LinearLayout llSeeFull;

  @NonNull
  public final android.widget.TextView tvActionDesc;

  @NonNull
  public final android.widget.TextView actionSource;

  /**
   * A RecyclerView bound only as a view. No adapter or layout manager is set here, and a
   * RecyclerView shows no items until the caller supplies them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tags;

  /**
   * ivLike through ivAngry are five separate icons looked up one after another; a layout missing
   * any one of them fails bind.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivLike;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivHappy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSweat;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSurprise;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAngry;

  @NonNull
  public final app.interaction.emoji.NewsInteractionView interactionView;

  @NonNull
  public final android.widget.LinearLayout layoutComments;

  /**
   * The constructor only stores references and does no lookups or null checks. Passing views in
   * directly skips the checks that bind performs.
   */
  public FirstParagraphBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView header, @NonNull android.widget.TextView tvSource, @NonNull android.widget.FrameLayout voiceViewContainer, @NonNull android.widget.FrameLayout layoutImage, @NonNull com.telrenia.android.localnews.widget.SafeShapeImageView ivCover, @NonNull androidx.appcompat.widget.AppCompatImageView newsImage, @NonNull androidx.appcompat.widget.AppCompatImageView playYoutubeVideo, @NonNull com.airbnb.lottie.LottieAnimationView loading, @NonNull com.airbnb.lottie.LottieAnimationView lottieView, @NonNull android.widget.TextView imageSource, @NonNull android.widget.FrameLayout flyMediaContainer, @NonNull android.widget.TextView newsContent, @NonNull android.widget.TextView moreContent, @NonNull android.view.View actionMore, @NonNull androidx.appcompat.widget.AppCompatImageView expandIcon, @NonNull android.widget.TextView tvLoadMore, @NonNull android.widget.LinearLayout llSeeFull, @NonNull android.widget.TextView tvActionDesc, @NonNull android.widget.TextView actionSource, @NonNull androidx.recyclerview.widget.RecyclerView tags, @NonNull androidx.appcompat.widget.AppCompatImageView ivLike, @NonNull androidx.appcompat.widget.AppCompatImageView ivHappy, @NonNull androidx.appcompat.widget.AppCompatImageView ivSweat, @NonNull androidx.appcompat.widget.AppCompatImageView ivSurprise, @NonNull androidx.appcompat.widget.AppCompatImageView ivAngry, @NonNull app.interaction.emoji.NewsInteractionView interactionView, @NonNull android.widget.LinearLayout layoutComments) {
    this.rootView = rootView;
    this.header = header;
    this.tvSource = tvSource;
    this.voiceViewContainer = voiceViewContainer;
    this.layoutImage = layoutImage;
    this.ivCover = ivCover;
    this.newsImage = newsImage;
    this.playYoutubeVideo = playYoutubeVideo;
    this.loading = loading;
    this.lottieView = lottieView;
    this.imageSource = imageSource;
    this.flyMediaContainer = flyMediaContainer;
    this.newsContent = newsContent;
    this.moreContent = moreContent;
    this.actionMore = actionMore;
    this.expandIcon = expandIcon;
    this.tvLoadMore = tvLoadMore;
    this.llSeeFull = llSeeFull;
    this.tvActionDesc = tvActionDesc;
    this.actionSource = actionSource;
    this.tags = tags;
    this.ivLike = ivLike;
    this.ivHappy = ivHappy;
    this.ivSweat = ivSweat;
    this.ivSurprise = ivSurprise;
    this.ivAngry = ivAngry;
    this.interactionView = interactionView;
    this.layoutComments = layoutComments;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returns the stored root; after bind, this is the same view that was passed in.
    return rootView;
  }

  @NonNull
  public static FirstParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. The inflater does not attach
    // the root, so the attach step below is the only place in this method where it joins the
    // parent.
    View root = inflater.inflate(R.layout.item_news_first_paragraph_content, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstParagraphBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labeled block so the code
    // after the block can still read it.
    int id;
    // A break from this block skips the return and falls through to the throw. A full pass through
    // all twenty-seven lookups ends in the return instead.
    missingId: {
      // Lookups run from header first to layout_comments last, so if several views are missing,
      // the earliest in this sequence is reported. For example, a layout lacking both tags and
      // iv_like reports id/tags.
      id = R.id.header;
      // findChildViewById searches the views under rootView, not rootView itself, so an id placed
      // on the root would not be found.
      com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.tv_source;
      android.widget.TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }
      id = R.id.voice_view_container;
      android.widget.FrameLayout voiceViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceViewContainer == null) {
        break missingId;
      }
      id = R.id.layout_image;
      android.widget.FrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      com.telrenia.android.localnews.widget.SafeShapeImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.news_image;
      androidx.appcompat.widget.AppCompatImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }
      // play_youtube_video is a plain AppCompatImageView, found and held as an image like
      // newsImage. Nothing here wires a click or playback to it.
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
      id = R.id.news_content;
      android.widget.TextView newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }
      id = R.id.more_content;
      android.widget.TextView moreContent = ViewBindings.findChildViewById(rootView, id);
      if (moreContent == null) {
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
      id = R.id.ll_see_full;
      android.widget.LinearLayout llSeeFull = ViewBindings.findChildViewById(rootView, id);
      if (llSeeFull == null) {
        break missingId;
      }
      id = R.id.tv_action_desc;
      android.widget.TextView tvActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDesc == null) {
        break missingId;
      }
      id = R.id.action_source;
      android.widget.TextView actionSource = ViewBindings.findChildViewById(rootView, id);
      if (actionSource == null) {
        break missingId;
      }
      id = R.id.tags;
      androidx.recyclerview.widget.RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }
      id = R.id.iv_like;
      androidx.appcompat.widget.AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }
      id = R.id.iv_happy;
      androidx.appcompat.widget.AppCompatImageView ivHappy = ViewBindings.findChildViewById(rootView, id);
      if (ivHappy == null) {
        break missingId;
      }
      id = R.id.iv_sweat;
      androidx.appcompat.widget.AppCompatImageView ivSweat = ViewBindings.findChildViewById(rootView, id);
      if (ivSweat == null) {
        break missingId;
      }
      id = R.id.iv_surprise;
      androidx.appcompat.widget.AppCompatImageView ivSurprise = ViewBindings.findChildViewById(rootView, id);
      if (ivSurprise == null) {
        break missingId;
      }
      id = R.id.iv_angry;
      // iv_angry ends the run of five reaction icons; if any of them is missing, binding stops
      // before interaction_view is checked.
      androidx.appcompat.widget.AppCompatImageView ivAngry = ViewBindings.findChildViewById(rootView, id);
      if (ivAngry == null) {
        break missingId;
      }
      id = R.id.interaction_view;
      app.interaction.emoji.NewsInteractionView interactionView = ViewBindings.findChildViewById(rootView, id);
      if (interactionView == null) {
        break missingId;
      }
      id = R.id.layout_comments;
      android.widget.LinearLayout layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }
      // All twenty-seven found views are passed in the constructor's parameter order. The root is
      // cast to ConstraintLayout, so a different root type throws ClassCastException here.
      return new FirstParagraphBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, header, tvSource, voiceViewContainer, layoutImage, ivCover, newsImage, playYoutubeVideo, loading, lottieView, imageSource, flyMediaContainer, newsContent, moreContent, actionMore, expandIcon, tvLoadMore, llSeeFull, tvActionDesc, actionSource, tags, ivLike, ivHappy, ivSweat, ivSurprise, ivAngry, interactionView, layoutComments);
    }
    // Reached only through a break. getResourceName expands the failing id to package:id/name; for
    // example, a missing news_content gives a message ending in id/news_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
