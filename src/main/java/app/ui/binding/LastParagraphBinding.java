/*
 * Binds the item_news_last_paragraph_content tree: nineteen views found directly by id, plus two
 * included sub-layouts that are each wrapped in their own binding object. inflate builds the tree
 * from the layout and passes the root to bind. bind looks up each view in a fixed order. For each
 * sub-layout, it finds the sub-layout's root by id and hands that root to the sub-layout binding's
 * own bind, keeping the result as a field. The first missing id aborts the whole bind and is
 * reported by its resource name.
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

/** Binding of layout item_news_last_paragraph_content: one field per view with an id. */
public final class LastParagraphBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView moreContent;

  /**
   * A custom view type. If the view under interaction_view is of another class, the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final app.interaction.emoji.NewsInteractionView interactionView;

  /**
   * The tv, iv and label fields form three runs of five. bind checks all five tv views before any
   * iv view, and all iv views before any label.
   */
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
  public final android.widget.TextView labelLike;

  @NonNull
  public final android.widget.TextView labelInterest;

  @NonNull
  public final android.widget.TextView labelNoInterest;

  @NonNull
  public final android.widget.TextView labelSurprise;

  @NonNull
  public final android.widget.TextView labelAngry;

  @NonNull
  public final android.widget.TextView actionSource;

  /**
   * Only the RecyclerView itself is bound here; no adapter or items are set.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tags;

  /**
   * Not a view but a nested binding, produced by LayoutCommentLineBinding.bind from the view found
   * under comment_layout.
   */
  @NonNull
  public final LayoutCommentLineBinding commentLayout;

  /**
   * Also a nested binding, produced from the view found under layout_comments.
   */
  @NonNull
  public final LayoutNewsDetailCommentsBinding layoutComments;

  /**
   * Takes twenty-two parameters including the root. Many share TextView or AppCompatImageView
   * types, so reordered arguments compile but put views in the wrong fields.
   */
  public LastParagraphBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView moreContent, @NonNull app.interaction.emoji.NewsInteractionView interactionView, @NonNull android.widget.TextView tvLike, @NonNull android.widget.TextView tvHappy, @NonNull android.widget.TextView tvSweat, @NonNull android.widget.TextView tvSurprise, @NonNull android.widget.TextView tvAngry, @NonNull androidx.appcompat.widget.AppCompatImageView ivLike, @NonNull androidx.appcompat.widget.AppCompatImageView ivHappy, @NonNull androidx.appcompat.widget.AppCompatImageView ivSweat, @NonNull androidx.appcompat.widget.AppCompatImageView ivSurprise, @NonNull androidx.appcompat.widget.AppCompatImageView ivAngry, @NonNull android.widget.TextView labelLike, @NonNull android.widget.TextView labelInterest, @NonNull android.widget.TextView labelNoInterest, @NonNull android.widget.TextView labelSurprise, @NonNull android.widget.TextView labelAngry, @NonNull android.widget.TextView actionSource, @NonNull androidx.recyclerview.widget.RecyclerView tags, @NonNull LayoutCommentLineBinding commentLayout, @NonNull LayoutNewsDetailCommentsBinding layoutComments) {
    this.rootView = rootView;
    this.moreContent = moreContent;
    this.interactionView = interactionView;
    this.tvLike = tvLike;
    this.tvHappy = tvHappy;
    this.tvSweat = tvSweat;
    this.tvSurprise = tvSurprise;
    this.tvAngry = tvAngry;
    this.ivLike = ivLike;
    this.ivHappy = ivHappy;
    this.ivSweat = ivSweat;
    this.ivSurprise = ivSurprise;
    this.ivAngry = ivAngry;
    this.labelLike = labelLike;
    this.labelInterest = labelInterest;
    this.labelNoInterest = labelNoInterest;
    this.labelSurprise = labelSurprise;
    this.labelAngry = labelAngry;
    this.actionSource = actionSource;
    this.tags = tags;
    this.commentLayout = commentLayout;
    this.layoutComments = layoutComments;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout's root; the parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.item_news_last_paragraph_content, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastParagraphBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the failing view. For example, with
    // more_content found and interaction_view missing, the message names interaction_view and none
    // of the later lookups run.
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
      androidx.appcompat.widget.AppCompatImageView ivAngry = ViewBindings.findChildViewById(rootView, id);
      if (ivAngry == null) {
        break missingId;
      }
      id = R.id.label_like;
      android.widget.TextView labelLike = ViewBindings.findChildViewById(rootView, id);
      if (labelLike == null) {
        break missingId;
      }
      id = R.id.label_interest;
      android.widget.TextView labelInterest = ViewBindings.findChildViewById(rootView, id);
      if (labelInterest == null) {
        break missingId;
      }
      id = R.id.label_no_interest;
      android.widget.TextView labelNoInterest = ViewBindings.findChildViewById(rootView, id);
      if (labelNoInterest == null) {
        break missingId;
      }
      id = R.id.label_surprise;
      android.widget.TextView labelSurprise = ViewBindings.findChildViewById(rootView, id);
      if (labelSurprise == null) {
        break missingId;
      }
      id = R.id.label_angry;
      android.widget.TextView labelAngry = ViewBindings.findChildViewById(rootView, id);
      if (labelAngry == null) {
        break missingId;
      }
      id = R.id.action_source;
      android.widget.TextView actionSource = ViewBindings.findChildViewById(rootView, id);
      if (actionSource == null) {
        break missingId;
      }
      id = R.id.tags;
      // The assignment is checked against RecyclerView, so a view of another class under tags
      // throws ClassCastException.
      androidx.recyclerview.widget.RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }
      id = R.id.comment_layout;
      // Looked up as a plain View, because the included layout's root is turned into a binding
      // only in the next step.
      View commentLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout_ == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found. Anything it throws therefore propagates
      // before layout_comments is even searched.
      LayoutCommentLineBinding commentLayout = LayoutCommentLineBinding.bind(commentLayout_);
      // id is reassigned only after the nested bind returns, so a missing layout_comments is still
      // reported under its own name.
      id = R.id.layout_comments;
      View layoutComments_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments_ == null) {
        break missingId;
      }
      // The second nested binding, built the same way; it is the last step before the outer
      // binding is constructed.
      LayoutNewsDetailCommentsBinding layoutComments = LayoutNewsDetailCommentsBinding.bind(layoutComments_);
      // Assumes a ConstraintLayout root; any other root class throws ClassCastException.
      return new LastParagraphBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, moreContent, interactionView, tvLike, tvHappy, tvSweat, tvSurprise, tvAngry, ivLike, ivHappy, ivSweat, ivSurprise, ivAngry, labelLike, labelInterest, labelNoInterest, labelSurprise, labelAngry, actionSource, tags, commentLayout, layoutComments);
    }
    // getResourceName returns the package-qualified form package:type/entry, so the message ends
    // with the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
