/*
 * Binds the item_listen_news layout through twenty-two fields: the LinearLayoutCompat root,
 * seventeen views passed through the constructor, and four (tvIndex, tvTitle, tvMediaName,
 * ivCover) that the constructor finds itself. bind first checks all twenty-one child ids against
 * the root and throws for the first one missing. It then finds each of the seventeen again with
 * findViewById and casts it. The root field is public, and only the three-argument inflate exists.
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

/**
 * Binding of layout item_listen_news: the listen list's day row (breaking and headline entries)
 * and the listen push's news rows (index, title, media name, cover), which include the same layout.
 */
public final class ItemListenNewsBinding implements ViewBinding {
  /**
   * Public, so callers may read it directly as well as through getRoot.
   */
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
  /**
   * LottieAnimationView from the Lottie library; there is one for the breaking entry and one for
   * the headline entry.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView playingLottieBreaking;
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView playingLottieHeadline;
  @NonNull
  public final android.widget.RelativeLayout rlBreakingBreakfast;
  @NonNull
  public final android.widget.RelativeLayout rlHeadlineToday;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBreakingTitle;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvBreakingToday;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeadlineTitle;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHeadlineToday;
  /**
   * Filled by the constructor's own lookup rather than by a parameter. bind builds the binding
   * only after confirming tv_index exists under the same root, so a binding made through bind has
   * it set.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvIndex;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMediaName;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  /**
   * Takes the root and seventeen views; the last four fields are not parameters and are looked up
   * from rootView at the end.
   */
  public ItemListenNewsBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivBreaking, @NonNull com.google.android.material.imageview.ShapeableImageView ivHeadline, @NonNull com.google.android.material.imageview.ShapeableImageView ivPlayBreaking, @NonNull com.google.android.material.imageview.ShapeableImageView ivPlayHeadline, @NonNull android.widget.LinearLayout llBreaking, @NonNull android.widget.LinearLayout llHeadline, @NonNull android.widget.RelativeLayout loadingBreaking, @NonNull android.widget.RelativeLayout loadingHeadline, @NonNull com.airbnb.lottie.LottieAnimationView playingLottieBreaking, @NonNull com.airbnb.lottie.LottieAnimationView playingLottieHeadline, @NonNull android.widget.RelativeLayout rlBreakingBreakfast, @NonNull android.widget.RelativeLayout rlHeadlineToday, @NonNull androidx.appcompat.widget.AppCompatTextView tvBreakingTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvBreakingToday, @NonNull androidx.appcompat.widget.AppCompatTextView tvDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvHeadlineTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvHeadlineToday) {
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
    this.rlHeadlineToday = rlHeadlineToday;
    this.tvBreakingTitle = tvBreakingTitle;
    this.tvBreakingToday = tvBreakingToday;
    this.tvDate = tvDate;
    this.tvHeadlineTitle = tvHeadlineTitle;
    this.tvHeadlineToday = tvHeadlineToday;
    // These lookups search below the given root, so a caller building the binding directly, not
    // through bind, gets null in these four fields when the layout lacks the id.
    this.tvIndex = ViewBindings.findChildViewById(rootView, R.id.tv_index);
    this.tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    this.tvMediaName = ViewBindings.findChildViewById(rootView, R.id.tv_media_name);
    this.ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; callers that do not attach pass false and may pass a null parent.
   */
  @NonNull
  public static ItemListenNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.item_listen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenNewsBinding bind(@NonNull View rootView) {
    // The order of this array decides which id is reported when several are missing: the first one
    // listed wins. Example: with both tv_date and tv_title missing, the message names tv_date.
    int[] ids = {R.id.iv_breaking, R.id.iv_headline, R.id.iv_play_breaking, R.id.iv_play_headline, R.id.ll_breaking, R.id.ll_headline, R.id.loading_breaking, R.id.loading_headline, R.id.playing_lottie_breaking, R.id.playing_lottie_headline, R.id.rl_breaking_breakfast, R.id.rl_headline_today, R.id.tv_breaking_title, R.id.tv_breaking_today, R.id.tv_date, R.id.tv_headline_title, R.id.tv_headline_today, R.id.tv_index, R.id.tv_title, R.id.tv_media_name, R.id.iv_cover};
    // Only a presence check; the views found here are discarded and located again when the binding
    // is built.
    for (int id : ids) {
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
    }
    // Each findViewById repeats a lookup that the loop found a view for. The casts require the
    // layout's views to have these classes, or ClassCastException follows. The four extra ids are
    // not passed; the constructor looks them up itself.
    return new ItemListenNewsBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, (com.google.android.material.imageview.ShapeableImageView) rootView.findViewById(R.id.iv_breaking), (com.google.android.material.imageview.ShapeableImageView) rootView.findViewById(R.id.iv_headline), (com.google.android.material.imageview.ShapeableImageView) rootView.findViewById(R.id.iv_play_breaking), (com.google.android.material.imageview.ShapeableImageView) rootView.findViewById(R.id.iv_play_headline), (android.widget.LinearLayout) rootView.findViewById(R.id.ll_breaking), (android.widget.LinearLayout) rootView.findViewById(R.id.ll_headline), (android.widget.RelativeLayout) rootView.findViewById(R.id.loading_breaking), (android.widget.RelativeLayout) rootView.findViewById(R.id.loading_headline), (com.airbnb.lottie.LottieAnimationView) rootView.findViewById(R.id.playing_lottie_breaking), (com.airbnb.lottie.LottieAnimationView) rootView.findViewById(R.id.playing_lottie_headline), (android.widget.RelativeLayout) rootView.findViewById(R.id.rl_breaking_breakfast), (android.widget.RelativeLayout) rootView.findViewById(R.id.rl_headline_today), (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.tv_breaking_title), (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.tv_breaking_today), (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.tv_date), (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.tv_headline_title), (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.tv_headline_today));
  }
}
