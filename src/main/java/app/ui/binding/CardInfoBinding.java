/*
 * Holds final references to the views of a card item: the LinearLayout root, a CardView, cover and
 * play button images, an inner LinearLayout named root, two title texts and a video duration text.
 * The constructor only stores them; no lookup happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatImageView playButton;

  /**
   * A LinearLayout passed separately from rootView; getRoot returns rootView, never this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView videoDuration;

  public CardInfoBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull AppCompatImageView cover, @NonNull AppCompatImageView playButton,
      @NonNull LinearLayout root, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView videoDuration) {
    this.rootView = rootView;
    this.card = card;
    this.cover = cover;
    this.playButton = playButton;
    this.root = root;
    this.title = title;
    this.txtTitle = txtTitle;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
