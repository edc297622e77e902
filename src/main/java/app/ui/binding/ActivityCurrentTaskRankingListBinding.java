/*
 * Groups the views of a ranking screen into public final fields that are filled only from
 * constructor arguments. The class does no inflation or id lookup of its own, so whoever
 * constructs it supplies every view. Three extra fields, rankingList, anchorView and fadeView,
 * point to the same objects as listView, cardRead and vToolbarBg, so code using either name works
 * on one view. cardAmazon holds a nested binding object rather than a single view.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that CurrentTaskRankingListActivity looks up in its layout, in the order it passes them. */
public final class ActivityCurrentTaskRankingListBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; being public, it can also be read directly.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionHistory;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionHow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionShare;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView avMe;

  /**
   * Holds a whole nested binding rather than a view, so the views inside that card are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final databinding.LayoutAmazonCardBinding cardAmazon;

  @NonNull
  public final androidx.cardview.widget.CardView cardRead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listView;

  @NonNull
  public final android.widget.LinearLayout llMe;

  @NonNull
  public final android.widget.LinearLayout llTitle;

  @NonNull
  public final androidx.core.widget.NestedScrollView nsv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDuration;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvEndDay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvEndHrs;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvEndMin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMeCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMeLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMeName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMeRank;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMeTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRead;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final android.view.View vStatusBar;

  @NonNull
  public final android.view.View vToolbarBg;

  /** The same view as listView, under the name its dialog uses. */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rankingList;

  /** The same view as cardRead, under the name its dialog uses. */
  @NonNull
  public final androidx.cardview.widget.CardView anchorView;

  /** The same view as vToolbarBg, under the name its dialog uses. */
  @NonNull
  public final android.view.View fadeView;

  /**
   * Takes 25 arguments and assigns them to the fields of the same names without checks, so the
   * NonNull marks are the only statement that none may be null.
   */
  public ActivityCurrentTaskRankingListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionBack, @NonNull androidx.appcompat.widget.AppCompatImageView actionHistory, @NonNull androidx.appcompat.widget.AppCompatImageView actionHow, @NonNull androidx.appcompat.widget.AppCompatImageView actionShare, @NonNull com.telrenia.android.localnews.widget.AvatarView avMe, @NonNull databinding.LayoutAmazonCardBinding cardAmazon, @NonNull androidx.cardview.widget.CardView cardRead, @NonNull androidx.recyclerview.widget.RecyclerView listView, @NonNull android.widget.LinearLayout llMe, @NonNull android.widget.LinearLayout llTitle, @NonNull androidx.core.widget.NestedScrollView nsv, @NonNull androidx.appcompat.widget.AppCompatTextView tvDuration, @NonNull androidx.appcompat.widget.AppCompatTextView tvEndDay, @NonNull androidx.appcompat.widget.AppCompatTextView tvEndHrs, @NonNull androidx.appcompat.widget.AppCompatTextView tvEndMin, @NonNull androidx.appcompat.widget.AppCompatTextView tvMeCount, @NonNull androidx.appcompat.widget.AppCompatTextView tvMeLocation, @NonNull androidx.appcompat.widget.AppCompatTextView tvMeName, @NonNull androidx.appcompat.widget.AppCompatTextView tvMeRank, @NonNull androidx.appcompat.widget.AppCompatTextView tvMeTip, @NonNull androidx.appcompat.widget.AppCompatTextView tvRead, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull android.view.View vStatusBar, @NonNull android.view.View vToolbarBg) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionHistory = actionHistory;
    this.actionHow = actionHow;
    this.actionShare = actionShare;
    this.avMe = avMe;
    this.cardAmazon = cardAmazon;
    this.cardRead = cardRead;
    this.listView = listView;
    this.llMe = llMe;
    this.llTitle = llTitle;
    this.nsv = nsv;
    this.tvDuration = tvDuration;
    this.tvEndDay = tvEndDay;
    this.tvEndHrs = tvEndHrs;
    this.tvEndMin = tvEndMin;
    this.tvMeCount = tvMeCount;
    this.tvMeLocation = tvMeLocation;
    this.tvMeName = tvMeName;
    this.tvMeRank = tvMeRank;
    this.tvMeTip = tvMeTip;
    this.tvRead = tvRead;
    this.tvTitle = tvTitle;
    this.vStatusBar = vStatusBar;
    this.vToolbarBg = vToolbarBg;
    // These lines read fields assigned above, so they must stay after listView, cardRead and
    // vToolbarBg are set; they copy references, so an alias and its original are a single view,
    // and a change made through either name applies to both.
    this.rankingList = this.listView;
    this.anchorView = this.cardRead;
    this.fadeView = this.vToolbarBg;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
