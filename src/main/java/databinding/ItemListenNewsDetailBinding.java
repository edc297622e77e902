/*
 * Holds the views of one row of the listen-day list, resolved once when the row is inflated, so a
 * recycled holder reads fields directly. inflate builds the row unattached unless asked, and the
 * constructor looks up rank, playing animation, picture, background and title. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout item_listen_news_detail: one news of the listen day: its rank, playing mark, picture and title. */
public final class ItemListenNewsDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView playingLottie;

  @NonNull
  public final android.widget.ImageView ivNewsPhoto;

  @NonNull
  public final android.view.View background;

  @NonNull
  public final android.widget.TextView tvTitle;

  private ItemListenNewsDetailBinding(@NonNull View rootView) {
    // The row's root must be a LinearLayout, or this cast throws before any child is looked up.
    this.rootView = (android.widget.LinearLayout) rootView;
    this.tvNum = require(rootView, R.id.tv_num);
    this.playingLottie = require(rootView, R.id.playing_lottie);
    this.ivNewsPhoto = require(rootView, R.id.iv_news_photo);
    this.background = require(rootView, R.id.background);
    this.tvTitle = require(rootView, R.id.tv_title);
  }

  private static <V extends View> V require(View rootView, int id) {
    // The found view is cast to the receiving field's type, so an id placed on a view of another
    // class fails at that assignment.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still applies the row's declared width and height
    // as layout params. A RecyclerView adds rows itself, so list rows are built with
    // attachToParent false.
    View root = inflater.inflate(R.layout.item_listen_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemListenNewsDetailBinding(root);
  }
}
