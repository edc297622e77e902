package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout item_listen_news: one field per view with an id. */
public final class ItemListenNewsBinding implements ViewBinding {
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivBreaking;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivHeadline;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivPlayBreaking;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivPlayHeadline;

  @NonNull
  public final android.widget.LinearLayout llBreaking;

  @NonNull
  public final android.widget.LinearLayout llHeadline;

  @NonNull
  public final android.widget.RelativeLayout loadingBreaking;

  @NonNull
  public final android.widget.RelativeLayout loadingHeadline;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView playingLottieBreaking;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView playingLottieHeadline;

  @NonNull
  public final android.widget.RelativeLayout rlBreakingBreakfast;

  @NonNull
  public final android.widget.RelativeLayout rlBreakingContent;

  @NonNull
  public final android.widget.RelativeLayout rlHeadlineContent;

  @NonNull
  public final android.widget.RelativeLayout rlHeadlineToday;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBreakfast;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBreakingNum;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBreakingTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBreakingToday;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeadline;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeadlineNum;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeadlineTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeadlineToday;

  public ItemListenNewsBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivBreaking, @NonNull com.google.android.material.imageview.ShapeableImageView ivHeadline, @NonNull com.google.android.material.imageview.ShapeableImageView ivPlayBreaking, @NonNull com.google.android.material.imageview.ShapeableImageView ivPlayHeadline, @NonNull android.widget.LinearLayout llBreaking, @NonNull android.widget.LinearLayout llHeadline, @NonNull android.widget.RelativeLayout loadingBreaking, @NonNull android.widget.RelativeLayout loadingHeadline, @NonNull com.airbnb.lottie.LottieAnimationView playingLottieBreaking, @NonNull com.airbnb.lottie.LottieAnimationView playingLottieHeadline, @NonNull android.widget.RelativeLayout rlBreakingBreakfast, @NonNull android.widget.RelativeLayout rlBreakingContent, @NonNull android.widget.RelativeLayout rlHeadlineContent, @NonNull android.widget.RelativeLayout rlHeadlineToday, @NonNull androidx.appcompat.widget.AppCompatTextView tvBreakfast, @NonNull androidx.appcompat.widget.AppCompatTextView tvBreakingNum, @NonNull androidx.appcompat.widget.AppCompatTextView tvBreakingTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvBreakingToday, @NonNull androidx.appcompat.widget.AppCompatTextView tvDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvHeadline, @NonNull androidx.appcompat.widget.AppCompatTextView tvHeadlineNum, @NonNull androidx.appcompat.widget.AppCompatTextView tvHeadlineTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvHeadlineToday) {
    this.rootView = rootView;
    this.ivBreaking = ivBreaking;
    this.ivHeadline = ivHeadline;
    this.ivPlayBreaking = ivPlayBreaking;
    this.ivPlayHeadline = ivPlayHeadline;
    this.llBreaking = llBreaking;
    this.llHeadline = llHeadline;
    this.loadingBreaking = loadingBreaking;
    this.loadingHeadline = loadingHeadline;
    this.playingLottieBreaking = playingLottieBreaking;
    this.playingLottieHeadline = playingLottieHeadline;
    this.rlBreakingBreakfast = rlBreakingBreakfast;
    this.rlBreakingContent = rlBreakingContent;
    this.rlHeadlineContent = rlHeadlineContent;
    this.rlHeadlineToday = rlHeadlineToday;
    this.tvBreakfast = tvBreakfast;
    this.tvBreakingNum = tvBreakingNum;
    this.tvBreakingTitle = tvBreakingTitle;
    this.tvBreakingToday = tvBreakingToday;
    this.tvDate = tvDate;
    this.tvHeadline = tvHeadline;
    this.tvHeadlineNum = tvHeadlineNum;
    this.tvHeadlineTitle = tvHeadlineTitle;
    this.tvHeadlineToday = tvHeadlineToday;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_listen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_breaking;
      com.google.android.material.imageview.ShapeableImageView ivBreaking = ViewBindings.findChildViewById(rootView, id);
      if (ivBreaking == null) {
        break missingId;
      }
      id = R.id.iv_headline;
      com.google.android.material.imageview.ShapeableImageView ivHeadline = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadline == null) {
        break missingId;
      }
      id = R.id.iv_play_breaking;
      com.google.android.material.imageview.ShapeableImageView ivPlayBreaking = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBreaking == null) {
        break missingId;
      }
      id = R.id.iv_play_headline;
      com.google.android.material.imageview.ShapeableImageView ivPlayHeadline = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayHeadline == null) {
        break missingId;
      }
      id = R.id.ll_breaking;
      android.widget.LinearLayout llBreaking = ViewBindings.findChildViewById(rootView, id);
      if (llBreaking == null) {
        break missingId;
      }
      id = R.id.ll_headline;
      android.widget.LinearLayout llHeadline = ViewBindings.findChildViewById(rootView, id);
      if (llHeadline == null) {
        break missingId;
      }
      id = R.id.loading_breaking;
      android.widget.RelativeLayout loadingBreaking = ViewBindings.findChildViewById(rootView, id);
      if (loadingBreaking == null) {
        break missingId;
      }
      id = R.id.loading_headline;
      android.widget.RelativeLayout loadingHeadline = ViewBindings.findChildViewById(rootView, id);
      if (loadingHeadline == null) {
        break missingId;
      }
      id = R.id.playing_lottie_breaking;
      com.airbnb.lottie.LottieAnimationView playingLottieBreaking = ViewBindings.findChildViewById(rootView, id);
      if (playingLottieBreaking == null) {
        break missingId;
      }
      id = R.id.playing_lottie_headline;
      com.airbnb.lottie.LottieAnimationView playingLottieHeadline = ViewBindings.findChildViewById(rootView, id);
      if (playingLottieHeadline == null) {
        break missingId;
      }
      id = R.id.rl_breaking_breakfast;
      android.widget.RelativeLayout rlBreakingBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (rlBreakingBreakfast == null) {
        break missingId;
      }
      id = R.id.rl_breaking_content;
      android.widget.RelativeLayout rlBreakingContent = ViewBindings.findChildViewById(rootView, id);
      if (rlBreakingContent == null) {
        break missingId;
      }
      id = R.id.rl_headline_content;
      android.widget.RelativeLayout rlHeadlineContent = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadlineContent == null) {
        break missingId;
      }
      id = R.id.rl_headline_today;
      android.widget.RelativeLayout rlHeadlineToday = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadlineToday == null) {
        break missingId;
      }
      id = R.id.tv_breakfast;
      androidx.appcompat.widget.AppCompatTextView tvBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakfast == null) {
        break missingId;
      }
      id = R.id.tv_breaking_num;
      androidx.appcompat.widget.AppCompatTextView tvBreakingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakingNum == null) {
        break missingId;
      }
      id = R.id.tv_breaking_title;
      androidx.appcompat.widget.AppCompatTextView tvBreakingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakingTitle == null) {
        break missingId;
      }
      id = R.id.tv_breaking_today;
      androidx.appcompat.widget.AppCompatTextView tvBreakingToday = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakingToday == null) {
        break missingId;
      }
      id = R.id.tv_date;
      androidx.appcompat.widget.AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_headline;
      androidx.appcompat.widget.AppCompatTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }
      id = R.id.tv_headline_num;
      androidx.appcompat.widget.AppCompatTextView tvHeadlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadlineNum == null) {
        break missingId;
      }
      id = R.id.tv_headline_title;
      androidx.appcompat.widget.AppCompatTextView tvHeadlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadlineTitle == null) {
        break missingId;
      }
      id = R.id.tv_headline_today;
      androidx.appcompat.widget.AppCompatTextView tvHeadlineToday = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadlineToday == null) {
        break missingId;
      }
      return new ItemListenNewsBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, ivBreaking, ivHeadline, ivPlayBreaking, ivPlayHeadline, llBreaking, llHeadline, loadingBreaking, loadingHeadline, playingLottieBreaking, playingLottieHeadline, rlBreakingBreakfast, rlBreakingContent, rlHeadlineContent, rlHeadlineToday, tvBreakfast, tvBreakingNum, tvBreakingTitle, tvBreakingToday, tvDate, tvHeadline, tvHeadlineNum, tvHeadlineTitle, tvHeadlineToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
