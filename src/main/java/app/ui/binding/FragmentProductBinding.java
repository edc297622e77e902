/*
 * Binds layout fragment_product, a FrameLayout root with content, loading and empty containers,
 * weekly, yearly and reward cards, a bottom bar, a motion layout, an action card, and restore and
 * refresh buttons. inflate builds the tree and hands it to bind. bind resolves all thirty-one ids
 * one after another, in the order the fields are declared, and passes them with the cast root to
 * the constructor. Any absent id aborts the whole binding with a NullPointerException naming it,
 * so bind never returns a partial binding.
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

/** Binding of layout fragment_product: one field per view with an id. */
public final class FragmentProductBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the layout root to that class, making it a requirement.
   * getRoot returns it with this type, so callers need no cast.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * clContent, clLoading and clEmpty are three separate ConstraintLayouts, each looked up by its
   * own id. The binding holds all three at once and leaves to its callers which one is shown.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  /**
   * mbRestore and mbRefresh are both MaterialButtons, bound to mb_restore and mb_refresh. The
   * binding attaches no listeners to them.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton mbRestore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textBecomeVipTitle;

  /**
   * textFeature1 to textFeature3 are separate fields for ids text_feature_1 to text_feature_3.
   * There is no array, so code that handles all three has to name each one.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textFeature1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textFeature2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textFeature3;

  /**
   * The fields from layoutWeeklyVip down to ivWeeklyPurchased are looked up consecutively in bind.
   * The yearly run after them has the same card, title, days value, two price texts and purchased
   * icon, plus tagFreeTrial.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView layoutWeeklyVip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textWeeklyVipTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textWeeklyVipDaysValue;

  /**
   * textWeeklyVipPrice and tvWeeklyPrice are two distinct text views bound to different ids,
   * text_weekly_vip_price and tv_weekly_price, so setting one does not change the other.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textWeeklyVipPrice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWeeklyPrice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivWeeklyPurchased;

  @NonNull
  public final com.google.android.material.card.MaterialCardView layoutYearlyVip;

  /**
   * Only the yearly run has this field; the weekly run has no counterpart.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tagFreeTrial;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textYearlyVipTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textYearlyVipDaysValue;

  /**
   * Mirrors the weekly pair: textYearlyVipPrice and tvYearlyPrice come from two ids and are two
   * independent text views.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textYearlyVipPrice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvYearlyPrice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivYearlyPurchased;

  /**
   * layoutReward with textRewardValue is a card with a single value text, unlike the weekly and
   * yearly runs that carry title, days and price fields.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView layoutReward;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textRewardValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textLegalInfo;

  /**
   * A LinearLayout found by the id bottom_bar. bind searches under the root, not under this bar,
   * so it does not check that the views declared after it sit inside it.
   */
  @NonNull
  public final android.widget.LinearLayout bottomBar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView textSubtitle;

  /**
   * Typed MotionLayout, so the view with id motion_sub must be that class or a subclass; otherwise
   * bind fails at its lookup with ClassCastException.
   */
  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionSub;

  /**
   * Declared as plain View, so a view of any class with id auto_transition_view satisfies the
   * lookup; only its presence is required.
   */
  @NonNull
  public final android.view.View autoTransitionView;

  /**
   * cardAction and tvContinue are separate fields for card_action and tv_continue, so callers
   * reach the text directly rather than through the card.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cardAction;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContinue;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clLoading;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clEmpty;

  @NonNull
  public final com.google.android.material.button.MaterialButton mbRefresh;

  /**
   * Takes the root plus the thirty-one views and stores them without checks. The parameter list
   * must stay in the order bind passes its arguments: many neighbours share a type, so a swap
   * would still compile.
   */
  public FragmentProductBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent, @NonNull com.google.android.material.button.MaterialButton mbRestore, @NonNull androidx.appcompat.widget.AppCompatTextView textBecomeVipTitle, @NonNull androidx.appcompat.widget.AppCompatTextView textFeature1, @NonNull androidx.appcompat.widget.AppCompatTextView textFeature2, @NonNull androidx.appcompat.widget.AppCompatTextView textFeature3, @NonNull com.google.android.material.card.MaterialCardView layoutWeeklyVip, @NonNull androidx.appcompat.widget.AppCompatTextView textWeeklyVipTitle, @NonNull androidx.appcompat.widget.AppCompatTextView textWeeklyVipDaysValue, @NonNull androidx.appcompat.widget.AppCompatTextView textWeeklyVipPrice, @NonNull androidx.appcompat.widget.AppCompatTextView tvWeeklyPrice, @NonNull androidx.appcompat.widget.AppCompatImageView ivWeeklyPurchased, @NonNull com.google.android.material.card.MaterialCardView layoutYearlyVip, @NonNull androidx.appcompat.widget.AppCompatTextView tagFreeTrial, @NonNull androidx.appcompat.widget.AppCompatTextView textYearlyVipTitle, @NonNull androidx.appcompat.widget.AppCompatTextView textYearlyVipDaysValue, @NonNull androidx.appcompat.widget.AppCompatTextView textYearlyVipPrice, @NonNull androidx.appcompat.widget.AppCompatTextView tvYearlyPrice, @NonNull androidx.appcompat.widget.AppCompatImageView ivYearlyPurchased, @NonNull com.google.android.material.card.MaterialCardView layoutReward, @NonNull androidx.appcompat.widget.AppCompatTextView textRewardValue, @NonNull androidx.appcompat.widget.AppCompatTextView textLegalInfo, @NonNull android.widget.LinearLayout bottomBar, @NonNull androidx.appcompat.widget.AppCompatTextView textSubtitle, @NonNull androidx.constraintlayout.motion.widget.MotionLayout motionSub, @NonNull android.view.View autoTransitionView, @NonNull com.google.android.material.card.MaterialCardView cardAction, @NonNull androidx.appcompat.widget.AppCompatTextView tvContinue, @NonNull androidx.constraintlayout.widget.ConstraintLayout clLoading, @NonNull androidx.constraintlayout.widget.ConstraintLayout clEmpty, @NonNull com.google.android.material.button.MaterialButton mbRefresh) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.mbRestore = mbRestore;
    this.textBecomeVipTitle = textBecomeVipTitle;
    this.textFeature1 = textFeature1;
    this.textFeature2 = textFeature2;
    this.textFeature3 = textFeature3;
    this.layoutWeeklyVip = layoutWeeklyVip;
    this.textWeeklyVipTitle = textWeeklyVipTitle;
    this.textWeeklyVipDaysValue = textWeeklyVipDaysValue;
    this.textWeeklyVipPrice = textWeeklyVipPrice;
    this.tvWeeklyPrice = tvWeeklyPrice;
    this.ivWeeklyPurchased = ivWeeklyPurchased;
    this.layoutYearlyVip = layoutYearlyVip;
    this.tagFreeTrial = tagFreeTrial;
    this.textYearlyVipTitle = textYearlyVipTitle;
    this.textYearlyVipDaysValue = textYearlyVipDaysValue;
    this.textYearlyVipPrice = textYearlyVipPrice;
    this.tvYearlyPrice = tvYearlyPrice;
    this.ivYearlyPurchased = ivYearlyPurchased;
    this.layoutReward = layoutReward;
    this.textRewardValue = textRewardValue;
    this.textLegalInfo = textLegalInfo;
    this.bottomBar = bottomBar;
    this.textSubtitle = textSubtitle;
    this.motionSub = motionSub;
    this.autoTransitionView = autoTransitionView;
    this.cardAction = cardAction;
    this.tvContinue = tvContinue;
    this.clLoading = clLoading;
    this.clEmpty = clEmpty;
    this.mbRefresh = mbRefresh;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    // Returns the FrameLayout itself, narrowing the View type the ViewBinding contract declares.
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the layout root with parent's layout
    // params. The manual addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so a null result breaks out of the block with id
    // naming the missing view. Lookups stop at the first null, so when several ids are absent only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.cl_content;
      // Assigning each result to a typed local checks the found view's class. A view of the wrong
      // type throws ClassCastException here rather than producing the missing-id message.
      androidx.constraintlayout.widget.ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.mb_restore;
      com.google.android.material.button.MaterialButton mbRestore = ViewBindings.findChildViewById(rootView, id);
      if (mbRestore == null) {
        break missingId;
      }
      id = R.id.text_become_vip_title;
      androidx.appcompat.widget.AppCompatTextView textBecomeVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBecomeVipTitle == null) {
        break missingId;
      }
      id = R.id.text_feature_1;
      androidx.appcompat.widget.AppCompatTextView textFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (textFeature1 == null) {
        break missingId;
      }
      id = R.id.text_feature_2;
      androidx.appcompat.widget.AppCompatTextView textFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (textFeature2 == null) {
        break missingId;
      }
      id = R.id.text_feature_3;
      androidx.appcompat.widget.AppCompatTextView textFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (textFeature3 == null) {
        break missingId;
      }
      id = R.id.layout_weekly_vip;
      com.google.android.material.card.MaterialCardView layoutWeeklyVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeeklyVip == null) {
        break missingId;
      }
      id = R.id.text_weekly_vip_title;
      androidx.appcompat.widget.AppCompatTextView textWeeklyVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyVipTitle == null) {
        break missingId;
      }
      id = R.id.text_weekly_vip_days_value;
      androidx.appcompat.widget.AppCompatTextView textWeeklyVipDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyVipDaysValue == null) {
        break missingId;
      }
      id = R.id.text_weekly_vip_price;
      androidx.appcompat.widget.AppCompatTextView textWeeklyVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyVipPrice == null) {
        break missingId;
      }
      id = R.id.tv_weekly_price;
      androidx.appcompat.widget.AppCompatTextView tvWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPrice == null) {
        break missingId;
      }
      id = R.id.iv_weekly_purchased;
      androidx.appcompat.widget.AppCompatImageView ivWeeklyPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivWeeklyPurchased == null) {
        break missingId;
      }
      id = R.id.layout_yearly_vip;
      com.google.android.material.card.MaterialCardView layoutYearlyVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutYearlyVip == null) {
        break missingId;
      }
      id = R.id.tag_free_trial;
      androidx.appcompat.widget.AppCompatTextView tagFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tagFreeTrial == null) {
        break missingId;
      }
      id = R.id.text_yearly_vip_title;
      androidx.appcompat.widget.AppCompatTextView textYearlyVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (textYearlyVipTitle == null) {
        break missingId;
      }
      id = R.id.text_yearly_vip_days_value;
      androidx.appcompat.widget.AppCompatTextView textYearlyVipDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (textYearlyVipDaysValue == null) {
        break missingId;
      }
      id = R.id.text_yearly_vip_price;
      androidx.appcompat.widget.AppCompatTextView textYearlyVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (textYearlyVipPrice == null) {
        break missingId;
      }
      id = R.id.tv_yearly_price;
      androidx.appcompat.widget.AppCompatTextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }
      id = R.id.iv_yearly_purchased;
      androidx.appcompat.widget.AppCompatImageView ivYearlyPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivYearlyPurchased == null) {
        break missingId;
      }
      id = R.id.layout_reward;
      com.google.android.material.card.MaterialCardView layoutReward = ViewBindings.findChildViewById(rootView, id);
      if (layoutReward == null) {
        break missingId;
      }
      id = R.id.text_reward_value;
      androidx.appcompat.widget.AppCompatTextView textRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (textRewardValue == null) {
        break missingId;
      }
      id = R.id.text_legal_info;
      androidx.appcompat.widget.AppCompatTextView textLegalInfo = ViewBindings.findChildViewById(rootView, id);
      if (textLegalInfo == null) {
        break missingId;
      }
      id = R.id.bottom_bar;
      android.widget.LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      id = R.id.text_subtitle;
      androidx.appcompat.widget.AppCompatTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }
      id = R.id.motion_sub;
      androidx.constraintlayout.motion.widget.MotionLayout motionSub = ViewBindings.findChildViewById(rootView, id);
      if (motionSub == null) {
        break missingId;
      }
      id = R.id.auto_transition_view;
      // Only the View type is checked here, so this step can fail only through absence.
      android.view.View autoTransitionView = ViewBindings.findChildViewById(rootView, id);
      if (autoTransitionView == null) {
        break missingId;
      }
      id = R.id.card_action;
      com.google.android.material.card.MaterialCardView cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }
      id = R.id.tv_continue;
      androidx.appcompat.widget.AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }
      id = R.id.cl_loading;
      androidx.constraintlayout.widget.ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      id = R.id.cl_empty;
      androidx.constraintlayout.widget.ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }
      id = R.id.mb_refresh;
      com.google.android.material.button.MaterialButton mbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mbRefresh == null) {
        break missingId;
      }
      // Reached only after all thirty-one lookups succeed. The root cast requires the layout root
      // to be a FrameLayout, otherwise ClassCastException.
      return new FragmentProductBinding((android.widget.FrameLayout) rootView, clContent, mbRestore, textBecomeVipTitle, textFeature1, textFeature2, textFeature3, layoutWeeklyVip, textWeeklyVipTitle, textWeeklyVipDaysValue, textWeeklyVipPrice, tvWeeklyPrice, ivWeeklyPurchased, layoutYearlyVip, tagFreeTrial, textYearlyVipTitle, textYearlyVipDaysValue, textYearlyVipPrice, tvYearlyPrice, ivYearlyPurchased, layoutReward, textRewardValue, textLegalInfo, bottomBar, textSubtitle, motionSub, autoTransitionView, cardAction, tvContinue, clLoading, clEmpty, mbRefresh);
    }
    // getResourceName gives the resource name of the stored id for the message, so a missing
    // mb_refresh, for example, is reported by name rather than as a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
