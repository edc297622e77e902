package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrenia.android.localnews.widget.AvatarView;
import com.telrenia.android.localnews.widget.CoverImageView;
import com.telrenia.android.localnews.widget.post.QuoteNewsView;
import com.telrenia.android.localnews.widget.post.QuoteVideoView;

import d5.a_2;

public final class QuotePostBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final CoverImageView layoutMedia;

  @NonNull
  public final QuoteNewsView quoteNewsView;

  @NonNull
  public final QuoteVideoView quoteVideoView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View view;

  /**
   * The two quote views come last in the argument list, after view, although their fields are
   * declared earlier. The three TextViews share a type, so reordering them compiles but mislabels
   * them. view is a plain View, so any view type fits there.
   */
  public QuotePostBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
      @NonNull ConstraintLayout imageLayout, @NonNull CoverImageView layoutMedia,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull View view, @NonNull QuoteNewsView quoteNewsView,
      @NonNull QuoteVideoView quoteVideoView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageLayout = imageLayout;
    this.layoutMedia = layoutMedia;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view = view;
    this.quoteNewsView = quoteNewsView;
    this.quoteVideoView = quoteVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
