/*
 * Binds the exo_video_item layout: a player view, cover image, three Lottie animations, a seek
 * bar, a seek line, a time label, and a nested action column. The action column is bound through
 * ItemNewsActionBinding. bind resolves these views in a fixed order and builds the binding, or
 * throws naming the first missing id. inflate feeds bind a freshly inflated root. getControls
 * hands out the same nested binding stored in commonAction.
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

/** Binding of layout exo_video_item: one field per view with an id. */
public final class ExoVideoItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.media3.ui.PlayerView playerView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieLoading;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottiePlay;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottiePause;

  @NonNull
  public final com.telrenia.android.localnews.widget.SeekBarModeView seekbar;

  /**
   * A nested binding, not a view: it wraps the included common_action subtree, and that subtree's
   * children are reached through it.
   */
  @NonNull
  public final ItemNewsActionBinding commonAction;

  /** The line under the seek bar (1dp small, 5dp while dragging). */
  @NonNull
  public final View seekNavLine;

  /** The drag time label. */
  @NonNull
  public final android.widget.TextView tvTime;

  public ExoVideoItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.media3.ui.PlayerView playerView, @NonNull androidx.appcompat.widget.AppCompatImageView ivCover, @NonNull com.airbnb.lottie.LottieAnimationView lottieLoading, @NonNull com.airbnb.lottie.LottieAnimationView lottiePlay, @NonNull com.airbnb.lottie.LottieAnimationView lottiePause, @NonNull com.telrenia.android.localnews.widget.SeekBarModeView seekbar, @NonNull ItemNewsActionBinding commonAction, @NonNull View seekNavLine, @NonNull android.widget.TextView tvTime) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.ivCover = ivCover;
    this.lottieLoading = lottieLoading;
    this.lottiePlay = lottiePlay;
    this.lottiePause = lottiePause;
    this.seekbar = seekbar;
    this.commonAction = commonAction;
    this.seekNavLine = seekNavLine;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true, the parent must be non-null so addView can
    // attach the root.
    View root = inflater.inflate(R.layout.exo_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Inside this labeled block, each failed lookup breaks to the throw below with id set to the
      // failing view. The player view is checked first, so a layout lacking it reports
      // player_view.
      id = R.id.player_view;
      androidx.media3.ui.PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      androidx.appcompat.widget.AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.lottie_loading;
      com.airbnb.lottie.LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }
      id = R.id.lottie_play;
      com.airbnb.lottie.LottieAnimationView lottiePlay = ViewBindings.findChildViewById(rootView, id);
      if (lottiePlay == null) {
        break missingId;
      }
      id = R.id.lottie_pause;
      com.airbnb.lottie.LottieAnimationView lottiePause = ViewBindings.findChildViewById(rootView, id);
      if (lottiePause == null) {
        break missingId;
      }
      id = R.id.seekbar;
      com.telrenia.android.localnews.widget.SeekBarModeView seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }
      id = R.id.common_action;
      // Found as a plain View because the included layout is bound separately in the next step.
      View commonAction_ = ViewBindings.findChildViewById(rootView, id);
      if (commonAction_ == null) {
        break missingId;
      }
      // This runs before seek_nav_line and tv_time are looked up. Whatever
      // ItemNewsActionBinding.bind does on a bad subtree therefore happens before those two are
      // checked.
      ItemNewsActionBinding commonAction = ItemNewsActionBinding.bind(commonAction_);
      id = R.id.seek_nav_line;
      // seek_nav_line is held as a plain View, so no cast can fail for it.
      View seekNavLine = ViewBindings.findChildViewById(rootView, id);
      if (seekNavLine == null) {
        break missingId;
      }
      id = R.id.tv_time;
      android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for this cast to succeed.
      return new ExoVideoItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, playerView, ivCover, lottieLoading, lottiePlay, lottiePause, seekbar, commonAction, seekNavLine, tvTime);
    }
    // Reached only after a break. id names the first missing view, which getResourceName formats
    // as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The action column (common_action) under the name the seek listeners read. */
  @NonNull
  public ItemNewsActionBinding getControls() {
    // Returns the field itself, so getControls() and commonAction are the same object.
    return commonAction;
  }
}
