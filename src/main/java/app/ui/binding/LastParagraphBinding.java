package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout item_news_last_paragraph_content: one field per view with an id. */
public final class LastParagraphBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView moreContent;

  @NonNull
  public final app.interaction.emoji.NewsInteractionView interactionView;

  @NonNull
  public final android.widget.TextView tvLike;

  @NonNull
  public final android.widget.TextView tvHappy;

  @NonNull
  public final android.widget.TextView tvSweat;

  @NonNull
  public final android.widget.TextView tvSurprise;

  @NonNull
  public final android.widget.TextView tvAngry;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.TextView labelLike;

  @NonNull
  public final LayoutCommentLineBinding commentLayout;

  public LastParagraphBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView moreContent, @NonNull app.interaction.emoji.NewsInteractionView interactionView, @NonNull android.widget.TextView tvLike, @NonNull android.widget.TextView tvHappy, @NonNull android.widget.TextView tvSweat, @NonNull android.widget.TextView tvSurprise, @NonNull android.widget.TextView tvAngry, @NonNull android.widget.ImageView ivLike, @NonNull android.widget.TextView labelLike, @NonNull LayoutCommentLineBinding commentLayout) {
    this.rootView = rootView;
    this.moreContent = moreContent;
    this.interactionView = interactionView;
    this.tvLike = tvLike;
    this.tvHappy = tvHappy;
    this.tvSweat = tvSweat;
    this.tvSurprise = tvSurprise;
    this.tvAngry = tvAngry;
    this.ivLike = ivLike;
    this.labelLike = labelLike;
    this.commentLayout = commentLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_last_paragraph_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastParagraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_content;
      android.widget.TextView moreContent = ViewBindings.findChildViewById(rootView, id);
      if (moreContent == null) {
        break missingId;
      }
      id = R.id.interaction_view;
      app.interaction.emoji.NewsInteractionView interactionView = ViewBindings.findChildViewById(rootView, id);
      if (interactionView == null) {
        break missingId;
      }
      id = R.id.tv_like;
      android.widget.TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }
      id = R.id.tv_happy;
      android.widget.TextView tvHappy = ViewBindings.findChildViewById(rootView, id);
      if (tvHappy == null) {
        break missingId;
      }
      id = R.id.tv_sweat;
      android.widget.TextView tvSweat = ViewBindings.findChildViewById(rootView, id);
      if (tvSweat == null) {
        break missingId;
      }
      id = R.id.tv_surprise;
      android.widget.TextView tvSurprise = ViewBindings.findChildViewById(rootView, id);
      if (tvSurprise == null) {
        break missingId;
      }
      id = R.id.tv_angry;
      android.widget.TextView tvAngry = ViewBindings.findChildViewById(rootView, id);
      if (tvAngry == null) {
        break missingId;
      }
      id = R.id.iv_like;
      android.widget.ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }
      id = R.id.label_like;
      android.widget.TextView labelLike = ViewBindings.findChildViewById(rootView, id);
      if (labelLike == null) {
        break missingId;
      }
      id = R.id.comment_layout;
      View commentLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout_ == null) {
        break missingId;
      }
      LayoutCommentLineBinding commentLayout = LayoutCommentLineBinding.bind(commentLayout_);
      return new LastParagraphBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, moreContent, interactionView, tvLike, tvHappy, tvSweat, tvSurprise, tvAngry, ivLike, labelLike, commentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
