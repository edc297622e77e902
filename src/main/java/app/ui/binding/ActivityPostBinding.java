/*
 * Builds a typed holder for the post-composing layout, with direct references to its top bar
 * texts, camp cards and check texts, content editor, picture and tag lists, quote views, location
 * row and link button. Callers either inflate the layout with one of the two inflate overloads or
 * pass an already inflated tree to bind. Both paths end in bind, which looks up every required
 * view by id in a fixed order and only then calls the constructor. The object holds only final
 * references and does no later lookup, so getRoot and the public fields read the same views for
 * the object's whole life.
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

/** Binding of layout activity_post: one field per view with an id. */
public final class ActivityPostBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the ViewBinding
   * contract to LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCancel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPost;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTip;

  @NonNull
  public final android.widget.LinearLayout llElectionCamp;

  @NonNull
  public final androidx.cardview.widget.CardView cardDemocracy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDemocracyCheck;

  @NonNull
  public final androidx.cardview.widget.CardView cardNeutral;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNeutralCheck;

  @NonNull
  public final androidx.cardview.widget.CardView cardRepublic;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRepublicCheck;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTxtSum;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listPic;

  /**
   * The two quote views are program classes, so bind needs these exact types under view_link_news
   * and view_link_video. A layout that declares another class under either id fails with a
   * ClassCastException at the generic assignment in bind, not with the missing-id error.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.post.QuoteNewsView viewLinkNews;

  @NonNull
  public final com.telrenia.android.localnews.widget.post.QuoteVideoView viewLinkVideo;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listSelectTag;

  @NonNull
  public final android.widget.LinearLayout llBottomTag;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listTag;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMoreTag;

  @NonNull
  public final android.widget.LinearLayout llLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCity;

  @NonNull
  public final com.google.android.material.button.MaterialButton mbLink;

  /**
   * Stores references only and neither checks for null nor reads the view tree, so a caller that
   * bypasses bind must pass views from the same root.
   */
  public ActivityPostBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvCancel, @NonNull androidx.appcompat.widget.AppCompatTextView tvPost, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull androidx.appcompat.widget.AppCompatTextView tvTip, @NonNull android.widget.LinearLayout llElectionCamp, @NonNull androidx.cardview.widget.CardView cardDemocracy, @NonNull androidx.appcompat.widget.AppCompatTextView tvDemocracyCheck, @NonNull androidx.cardview.widget.CardView cardNeutral, @NonNull androidx.appcompat.widget.AppCompatTextView tvNeutralCheck, @NonNull androidx.cardview.widget.CardView cardRepublic, @NonNull androidx.appcompat.widget.AppCompatTextView tvRepublicCheck, @NonNull androidx.appcompat.widget.AppCompatEditText etContent, @NonNull androidx.appcompat.widget.AppCompatTextView tvTxtSum, @NonNull androidx.recyclerview.widget.RecyclerView listPic, @NonNull com.telrenia.android.localnews.widget.post.QuoteNewsView viewLinkNews, @NonNull com.telrenia.android.localnews.widget.post.QuoteVideoView viewLinkVideo, @NonNull androidx.recyclerview.widget.RecyclerView listSelectTag, @NonNull android.widget.LinearLayout llBottomTag, @NonNull androidx.recyclerview.widget.RecyclerView listTag, @NonNull androidx.appcompat.widget.AppCompatImageView ivMoreTag, @NonNull android.widget.LinearLayout llLocation, @NonNull androidx.appcompat.widget.AppCompatTextView tvCity, @NonNull com.google.android.material.button.MaterialButton mbLink) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPost = tvPost;
    this.scrollView = scrollView;
    this.tvTip = tvTip;
    this.llElectionCamp = llElectionCamp;
    this.cardDemocracy = cardDemocracy;
    this.tvDemocracyCheck = tvDemocracyCheck;
    this.cardNeutral = cardNeutral;
    this.tvNeutralCheck = tvNeutralCheck;
    this.cardRepublic = cardRepublic;
    this.tvRepublicCheck = tvRepublicCheck;
    this.etContent = etContent;
    this.tvTxtSum = tvTxtSum;
    this.listPic = listPic;
    this.viewLinkNews = viewLinkNews;
    this.viewLinkVideo = viewLinkVideo;
    this.listSelectTag = listSelectTag;
    this.llBottomTag = llBottomTag;
    this.listTag = listTag;
    this.ivMoreTag = ivMoreTag;
    this.llLocation = llLocation;
    this.tvCity = tvCity;
    this.mbLink = mbLink;
  }

  /**
   * Returns the stored root unchanged, so every call yields the same instance whose descendants
   * the public fields point into.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree: with a null parent and no attach, the root gets no layout params from a
   * parent and is added nowhere.
   */
  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the layout root itself while still using parent for
   * layout params, then adds the root by hand when asked. attachToParent true needs a non-null
   * parent, since addView is called on it directly. The root is added before bind runs, so it
   * stays in the parent even if bind then throws for a missing id.
   */
  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup that returns null breaks out of the labeled block to one shared error path.
   * Because id is reassigned before every lookup, after the break it still names the view that was
   * not found. rootView must be a LinearLayout, or the final cast throws ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break into the error path.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing id in this sequence is reported. If
      // both tv_post and mb_link are absent, id holds tv_post at the break and mb_link is never
      // searched.
      id = R.id.tv_cancel;
      androidx.appcompat.widget.AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_post;
      androidx.appcompat.widget.AppCompatTextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      androidx.appcompat.widget.AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      id = R.id.ll_election_camp;
      android.widget.LinearLayout llElectionCamp = ViewBindings.findChildViewById(rootView, id);
      if (llElectionCamp == null) {
        break missingId;
      }
      id = R.id.card_democracy;
      androidx.cardview.widget.CardView cardDemocracy = ViewBindings.findChildViewById(rootView, id);
      if (cardDemocracy == null) {
        break missingId;
      }
      id = R.id.tv_democracy_check;
      androidx.appcompat.widget.AppCompatTextView tvDemocracyCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvDemocracyCheck == null) {
        break missingId;
      }
      id = R.id.card_neutral;
      androidx.cardview.widget.CardView cardNeutral = ViewBindings.findChildViewById(rootView, id);
      if (cardNeutral == null) {
        break missingId;
      }
      id = R.id.tv_neutral_check;
      androidx.appcompat.widget.AppCompatTextView tvNeutralCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvNeutralCheck == null) {
        break missingId;
      }
      id = R.id.card_republic;
      androidx.cardview.widget.CardView cardRepublic = ViewBindings.findChildViewById(rootView, id);
      if (cardRepublic == null) {
        break missingId;
      }
      id = R.id.tv_republic_check;
      androidx.appcompat.widget.AppCompatTextView tvRepublicCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvRepublicCheck == null) {
        break missingId;
      }
      id = R.id.et_content;
      androidx.appcompat.widget.AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }
      id = R.id.tv_txt_sum;
      androidx.appcompat.widget.AppCompatTextView tvTxtSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtSum == null) {
        break missingId;
      }
      id = R.id.list_pic;
      androidx.recyclerview.widget.RecyclerView listPic = ViewBindings.findChildViewById(rootView, id);
      if (listPic == null) {
        break missingId;
      }
      id = R.id.view_link_news;
      com.telrenia.android.localnews.widget.post.QuoteNewsView viewLinkNews = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkNews == null) {
        break missingId;
      }
      id = R.id.view_link_video;
      com.telrenia.android.localnews.widget.post.QuoteVideoView viewLinkVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkVideo == null) {
        break missingId;
      }
      id = R.id.list_select_tag;
      androidx.recyclerview.widget.RecyclerView listSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (listSelectTag == null) {
        break missingId;
      }
      id = R.id.ll_bottom_tag;
      android.widget.LinearLayout llBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTag == null) {
        break missingId;
      }
      id = R.id.list_tag;
      androidx.recyclerview.widget.RecyclerView listTag = ViewBindings.findChildViewById(rootView, id);
      if (listTag == null) {
        break missingId;
      }
      id = R.id.iv_more_tag;
      androidx.appcompat.widget.AppCompatImageView ivMoreTag = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTag == null) {
        break missingId;
      }
      id = R.id.ll_location;
      android.widget.LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }
      id = R.id.tv_city;
      androidx.appcompat.widget.AppCompatTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }
      id = R.id.mb_link;
      com.google.android.material.button.MaterialButton mbLink = ViewBindings.findChildViewById(rootView, id);
      if (mbLink == null) {
        break missingId;
      }
      // Reached only after all 23 child lookups succeed, and the root cast happens only here.
      return new ActivityPostBinding((android.widget.LinearLayout) rootView, tvCancel, tvPost, scrollView, tvTip, llElectionCamp, cardDemocracy, tvDemocracyCheck, cardNeutral, tvNeutralCheck, cardRepublic, tvRepublicCheck, etContent, tvTxtSum, listPic, viewLinkNews, viewLinkVideo, listSelectTag, llBottomTag, listTag, ivMoreTag, llLocation, tvCity, mbLink);
    }
    // getResourceName turns the numeric id into its full resource name, made of package, type and
    // entry, for a readable message. It uses rootView's own resources, so no other context is
    // needed, and it throws Resources.NotFoundException for an id those resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
