/*
 * Holds the views of a quote screen under a ConstraintLayout root: three cards and, by name, top,
 * middle and bottom RecyclerViews and LinearLayouts, a search input and icon, two buttons, a
 * NestedScrollView, title and subtitle texts, three icons, two more texts, and a news and a video
 * quote view. There is no inflate or bind here; the constructor just stores the twenty-four views
 * it is given in final fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.widget.post.QuoteNewsView;
import com.telrenia.android.localnews.widget.post.QuoteVideoView;

import androidx.viewbinding.ViewBinding;

public final class PostQuoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView quoteCardBottom;

  @NonNull
  public final MaterialCardView quoteCardMiddle;

  @NonNull
  public final MaterialCardView quoteCardTop;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final RecyclerView recyclerTop;

  @NonNull
  public final RecyclerView recyclerMiddle;

  @NonNull
  public final RecyclerView recyclerBottom;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final LinearLayout linearMiddle;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final MaterialButton buttonSecondary;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final QuoteNewsView quoteNews;

  @NonNull
  public final QuoteVideoView quoteVideo;

  /**
   * The cards come in bottom, middle, top order but the recyclers and linear layouts in top,
   * middle, bottom order, so a positional caller must follow each group's own order; since several
   * parameters share a type, a swap still compiles and binds the wrong view.
   */
  public PostQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView quoteCardBottom, @NonNull MaterialCardView quoteCardMiddle,
      @NonNull MaterialCardView quoteCardTop, @NonNull AppCompatEditText searchInput,
      @NonNull AppCompatImageView searchIcon, @NonNull RecyclerView recyclerTop,
      @NonNull RecyclerView recyclerMiddle, @NonNull RecyclerView recyclerBottom,
      @NonNull LinearLayout linearTop, @NonNull LinearLayout linearMiddle,
      @NonNull LinearLayout linearBottom, @NonNull MaterialButton buttonPrimary,
      @NonNull NestedScrollView scrollContainer, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull MaterialButton buttonSecondary,
      @NonNull AppCompatImageView iconThree, @NonNull AppCompatTextView textOne,
      @NonNull AppCompatTextView textTwo, @NonNull QuoteNewsView quoteNews,
      @NonNull QuoteVideoView quoteVideo) {
    // Every assignment stores the argument as given, with no lookup, cast or null check, so the
    // binding is only as correct as the views its caller found.
    this.rootView = rootView;
    this.quoteCardBottom = quoteCardBottom;
    this.quoteCardMiddle = quoteCardMiddle;
    this.quoteCardTop = quoteCardTop;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.recyclerTop = recyclerTop;
    this.recyclerMiddle = recyclerMiddle;
    this.recyclerBottom = recyclerBottom;
    this.linearTop = linearTop;
    this.linearMiddle = linearMiddle;
    this.linearBottom = linearBottom;
    this.buttonPrimary = buttonPrimary;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.buttonSecondary = buttonSecondary;
    this.iconThree = iconThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.quoteNews = quoteNews;
    this.quoteVideo = quoteVideo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout passed first, not any of the cards or the scroll container.
    return rootView;
  }
}
