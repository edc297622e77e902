/*
 * Binds the activity_task layout, whose root is a NestedScrollView, to 63 public view fields. The
 * fields are grouped as a points card with its ticker and texts, a pager, a sign-in card with a
 * switch, seven day cells of six views each, a single-redeem card with five texts, a redeem list,
 * and two LinearLayout-and-RecyclerView pairs. inflate builds the tree and hands it to bind. bind
 * resolves 62 ids below the root in field order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. The root is also exposed as
 * scrollView, and getPager returns the pager field.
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

/** Binding of layout activity_task: one field per view with an id. */
public final class ActivityTaskBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind stores the same object in scrollView as well, so both
   * names reach one view.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  /**
   * Not looked up by id: bind passes the cast root here, so for a binding built by bind this
   * equals rootView, and scrolling code can use either.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * First of the points group: the card, the ticker number, two money texts and a history text.
   * These are also the first five lookups in bind.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardPoints;

  @NonNull
  public final com.robinhood.ticker.TickerView tvPointsNum;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPointsMoneyTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPointsMoney;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRecordHistory;

  /**
   * Also returned by getPager, so the field and the getter give the same pager object.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpagerReadingMaster;

  /**
   * Sign-in group: the card, its title and a SwitchCompat, found by lookups 7 to 9 in bind.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardSignIn;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSignInTitle;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat swSignInRemind;

  /**
   * Each of the seven day cells, llDay1 to llDay7, is a ConstraintLayout followed by the same five
   * views in the same order: ivLightN, tvDayNPoints, ivDayNCoins, ivDayNConfirm and tvDayN. The
   * binding holds no array, so an index from 1 to 7 reaches these fields only through code that
   * names each one.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llDay1;

  /**
   * A ShapeableImageView, unlike the coin and confirm images of each day, which are
   * AppCompatImageView; bind enforces the distinct type for every day.
   */
  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivLight1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay1Points;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay1Coins;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay1Confirm;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llDay2;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivLight2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay2Points;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay2Coins;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay2Confirm;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llDay3;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivLight3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay3Points;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay3Coins;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay3Confirm;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llDay4;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivLight4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay4Points;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay4Coins;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay4Confirm;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay4;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llDay5;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivLight5;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay5Points;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay5Coins;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay5Confirm;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay5;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llDay6;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivLight6;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay6Points;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay6Coins;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay6Confirm;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay6;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llDay7;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivLight7;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay7Points;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay7Coins;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDay7Confirm;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay7;

  /**
   * The single-redeem card is followed by its five text views (name, desc, price, points and
   * exchange), all of one type, so only order and name separate them.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardSingleRedeem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSingleRedeemName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSingleRedeemDesc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSingleRedeemPrice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSingleRedeemPoints;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSingleRedeemExchange;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRedeem;

  /**
   * The newbie and daily sections are each declared as a LinearLayout followed by a RecyclerView:
   * llNewbieTask then taskOneTime, and llDailyTask then taskDaily.
   */
  @NonNull
  public final android.widget.LinearLayout llNewbieTask;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView taskOneTime;

  @NonNull
  public final android.widget.LinearLayout llDailyTask;

  /**
   * Last field and last lookup in bind; if it is missing, every other view has already been found.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView taskDaily;

  /**
   * Takes the root plus 63 views and stores them unchecked, with argument order equal to field
   * order. Many parameters share a type, 23 AppCompatTextView and 14 AppCompatImageView among
   * them, so a misplaced argument compiles and binds the wrong view.
   */
  public ActivityTaskBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull androidx.cardview.widget.CardView cardPoints, @NonNull com.robinhood.ticker.TickerView tvPointsNum, @NonNull androidx.appcompat.widget.AppCompatTextView tvPointsMoneyTip, @NonNull androidx.appcompat.widget.AppCompatTextView tvPointsMoney, @NonNull androidx.appcompat.widget.AppCompatTextView tvRecordHistory, @NonNull androidx.viewpager2.widget.ViewPager2 viewpagerReadingMaster, @NonNull androidx.cardview.widget.CardView cardSignIn, @NonNull androidx.appcompat.widget.AppCompatTextView tvSignInTitle, @NonNull androidx.appcompat.widget.SwitchCompat swSignInRemind, @NonNull androidx.constraintlayout.widget.ConstraintLayout llDay1, @NonNull com.google.android.material.imageview.ShapeableImageView ivLight1, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay1Points, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay1Coins, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay1Confirm, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay1, @NonNull androidx.constraintlayout.widget.ConstraintLayout llDay2, @NonNull com.google.android.material.imageview.ShapeableImageView ivLight2, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay2Points, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay2Coins, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay2Confirm, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay2, @NonNull androidx.constraintlayout.widget.ConstraintLayout llDay3, @NonNull com.google.android.material.imageview.ShapeableImageView ivLight3, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay3Points, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay3Coins, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay3Confirm, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay3, @NonNull androidx.constraintlayout.widget.ConstraintLayout llDay4, @NonNull com.google.android.material.imageview.ShapeableImageView ivLight4, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay4Points, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay4Coins, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay4Confirm, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay4, @NonNull androidx.constraintlayout.widget.ConstraintLayout llDay5, @NonNull com.google.android.material.imageview.ShapeableImageView ivLight5, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay5Points, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay5Coins, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay5Confirm, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay5, @NonNull androidx.constraintlayout.widget.ConstraintLayout llDay6, @NonNull com.google.android.material.imageview.ShapeableImageView ivLight6, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay6Points, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay6Coins, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay6Confirm, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay6, @NonNull androidx.constraintlayout.widget.ConstraintLayout llDay7, @NonNull com.google.android.material.imageview.ShapeableImageView ivLight7, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay7Points, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay7Coins, @NonNull androidx.appcompat.widget.AppCompatImageView ivDay7Confirm, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay7, @NonNull androidx.cardview.widget.CardView cardSingleRedeem, @NonNull androidx.appcompat.widget.AppCompatTextView tvSingleRedeemName, @NonNull androidx.appcompat.widget.AppCompatTextView tvSingleRedeemDesc, @NonNull androidx.appcompat.widget.AppCompatTextView tvSingleRedeemPrice, @NonNull androidx.appcompat.widget.AppCompatTextView tvSingleRedeemPoints, @NonNull androidx.appcompat.widget.AppCompatTextView tvSingleRedeemExchange, @NonNull androidx.recyclerview.widget.RecyclerView rvRedeem, @NonNull android.widget.LinearLayout llNewbieTask, @NonNull androidx.recyclerview.widget.RecyclerView taskOneTime, @NonNull android.widget.LinearLayout llDailyTask, @NonNull androidx.recyclerview.widget.RecyclerView taskDaily) {
    // Nothing here relates rootView to scrollView; they are equal only because bind passes the
    // same object for both.
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.cardPoints = cardPoints;
    this.tvPointsNum = tvPointsNum;
    this.tvPointsMoneyTip = tvPointsMoneyTip;
    this.tvPointsMoney = tvPointsMoney;
    this.tvRecordHistory = tvRecordHistory;
    this.viewpagerReadingMaster = viewpagerReadingMaster;
    this.cardSignIn = cardSignIn;
    this.tvSignInTitle = tvSignInTitle;
    this.swSignInRemind = swSignInRemind;
    this.llDay1 = llDay1;
    this.ivLight1 = ivLight1;
    this.tvDay1Points = tvDay1Points;
    this.ivDay1Coins = ivDay1Coins;
    this.ivDay1Confirm = ivDay1Confirm;
    this.tvDay1 = tvDay1;
    this.llDay2 = llDay2;
    this.ivLight2 = ivLight2;
    this.tvDay2Points = tvDay2Points;
    this.ivDay2Coins = ivDay2Coins;
    this.ivDay2Confirm = ivDay2Confirm;
    this.tvDay2 = tvDay2;
    this.llDay3 = llDay3;
    this.ivLight3 = ivLight3;
    this.tvDay3Points = tvDay3Points;
    this.ivDay3Coins = ivDay3Coins;
    this.ivDay3Confirm = ivDay3Confirm;
    this.tvDay3 = tvDay3;
    this.llDay4 = llDay4;
    this.ivLight4 = ivLight4;
    this.tvDay4Points = tvDay4Points;
    this.ivDay4Coins = ivDay4Coins;
    this.ivDay4Confirm = ivDay4Confirm;
    this.tvDay4 = tvDay4;
    this.llDay5 = llDay5;
    this.ivLight5 = ivLight5;
    this.tvDay5Points = tvDay5Points;
    this.ivDay5Coins = ivDay5Coins;
    this.ivDay5Confirm = ivDay5Confirm;
    this.tvDay5 = tvDay5;
    this.llDay6 = llDay6;
    this.ivLight6 = ivLight6;
    this.tvDay6Points = tvDay6Points;
    this.ivDay6Coins = ivDay6Coins;
    this.ivDay6Confirm = ivDay6Confirm;
    this.tvDay6 = tvDay6;
    this.llDay7 = llDay7;
    this.ivLight7 = ivLight7;
    this.tvDay7Points = tvDay7Points;
    this.ivDay7Coins = ivDay7Coins;
    this.ivDay7Confirm = ivDay7Confirm;
    this.tvDay7 = tvDay7;
    this.cardSingleRedeem = cardSingleRedeem;
    this.tvSingleRedeemName = tvSingleRedeemName;
    this.tvSingleRedeemDesc = tvSingleRedeemDesc;
    this.tvSingleRedeemPrice = tvSingleRedeemPrice;
    this.tvSingleRedeemPoints = tvSingleRedeemPoints;
    this.tvSingleRedeemExchange = tvSingleRedeemExchange;
    this.rvRedeem = rvRedeem;
    this.llNewbieTask = llNewbieTask;
    this.taskOneTime = taskOneTime;
    this.llDailyTask = llDailyTask;
    this.taskDaily = taskDaily;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    // The same object as scrollView when the binding came from bind.
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own NestedScrollView root, which bind
    // casts. Attaching is done by addView, which needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still readable after a break; it always holds
    // the id whose lookup was last started.
    int id;
    missingId: {
      // Lookups run in field order from card_points through task_daily, skipping scrollView: 62 in
      // all. The first null breaks out, so the error names exactly that view and no later id is
      // tried. For example, a layout missing iv_day_3_coins throws at lookup 25, after 24
      // successes.
      id = R.id.card_points;
      androidx.cardview.widget.CardView cardPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardPoints == null) {
        break missingId;
      }
      id = R.id.tv_points_num;
      // The result is assigned to the TickerView type, and findChildViewById returns whatever view
      // has this id. A plain TextView at tv_points_num would therefore throw a ClassCastException
      // here rather than the missing-view exception.
      com.robinhood.ticker.TickerView tvPointsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsNum == null) {
        break missingId;
      }
      id = R.id.tv_points_money_tip;
      androidx.appcompat.widget.AppCompatTextView tvPointsMoneyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsMoneyTip == null) {
        break missingId;
      }
      id = R.id.tv_points_money;
      androidx.appcompat.widget.AppCompatTextView tvPointsMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsMoney == null) {
        break missingId;
      }
      id = R.id.tv_record_history;
      androidx.appcompat.widget.AppCompatTextView tvRecordHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordHistory == null) {
        break missingId;
      }
      id = R.id.viewpager_reading_master;
      // A ViewPager2 is required at viewpager_reading_master; it is the object getPager later
      // returns.
      androidx.viewpager2.widget.ViewPager2 viewpagerReadingMaster = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerReadingMaster == null) {
        break missingId;
      }
      id = R.id.card_sign_in;
      androidx.cardview.widget.CardView cardSignIn = ViewBindings.findChildViewById(rootView, id);
      if (cardSignIn == null) {
        break missingId;
      }
      id = R.id.tv_sign_in_title;
      androidx.appcompat.widget.AppCompatTextView tvSignInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle == null) {
        break missingId;
      }
      id = R.id.sw_sign_in_remind;
      // A SwitchCompat is required here; another view type at sw_sign_in_remind fails the implicit
      // cast rather than the null check.
      androidx.appcompat.widget.SwitchCompat swSignInRemind = ViewBindings.findChildViewById(rootView, id);
      if (swSignInRemind == null) {
        break missingId;
      }
      // Start of seven identical six-lookup runs, one per day: ll_day_N, iv_light_N,
      // tv_day_N_points, iv_day_N_coins, iv_day_N_confirm, tv_day_N. Day N covers lookups 6N+4 to
      // 6N+9, so day 1 is lookups 10 to 15.
      id = R.id.ll_day_1;
      androidx.constraintlayout.widget.ConstraintLayout llDay1 = ViewBindings.findChildViewById(rootView, id);
      if (llDay1 == null) {
        break missingId;
      }
      id = R.id.iv_light_1;
      com.google.android.material.imageview.ShapeableImageView ivLight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight1 == null) {
        break missingId;
      }
      id = R.id.tv_day_1_points;
      androidx.appcompat.widget.AppCompatTextView tvDay1Points = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1Points == null) {
        break missingId;
      }
      id = R.id.iv_day_1_coins;
      androidx.appcompat.widget.AppCompatImageView ivDay1Coins = ViewBindings.findChildViewById(rootView, id);
      if (ivDay1Coins == null) {
        break missingId;
      }
      id = R.id.iv_day_1_confirm;
      androidx.appcompat.widget.AppCompatImageView ivDay1Confirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDay1Confirm == null) {
        break missingId;
      }
      id = R.id.tv_day_1;
      androidx.appcompat.widget.AppCompatTextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }
      // Day 2 repeats the pattern with ids ending in 2, lookups 16 to 21. A failure in one day
      // only ever reports that day's id, since all earlier days have already passed.
      id = R.id.ll_day_2;
      androidx.constraintlayout.widget.ConstraintLayout llDay2 = ViewBindings.findChildViewById(rootView, id);
      if (llDay2 == null) {
        break missingId;
      }
      id = R.id.iv_light_2;
      com.google.android.material.imageview.ShapeableImageView ivLight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight2 == null) {
        break missingId;
      }
      id = R.id.tv_day_2_points;
      androidx.appcompat.widget.AppCompatTextView tvDay2Points = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2Points == null) {
        break missingId;
      }
      id = R.id.iv_day_2_coins;
      androidx.appcompat.widget.AppCompatImageView ivDay2Coins = ViewBindings.findChildViewById(rootView, id);
      if (ivDay2Coins == null) {
        break missingId;
      }
      id = R.id.iv_day_2_confirm;
      androidx.appcompat.widget.AppCompatImageView ivDay2Confirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDay2Confirm == null) {
        break missingId;
      }
      id = R.id.tv_day_2;
      androidx.appcompat.widget.AppCompatTextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }
      // Day 3 spans lookups 22 to 27. Every id is searched in the whole tree below the root, not
      // inside ll_day_3, so these views need not sit in that cell for the lookup to succeed.
      id = R.id.ll_day_3;
      androidx.constraintlayout.widget.ConstraintLayout llDay3 = ViewBindings.findChildViewById(rootView, id);
      if (llDay3 == null) {
        break missingId;
      }
      id = R.id.iv_light_3;
      com.google.android.material.imageview.ShapeableImageView ivLight3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight3 == null) {
        break missingId;
      }
      id = R.id.tv_day_3_points;
      androidx.appcompat.widget.AppCompatTextView tvDay3Points = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3Points == null) {
        break missingId;
      }
      id = R.id.iv_day_3_coins;
      androidx.appcompat.widget.AppCompatImageView ivDay3Coins = ViewBindings.findChildViewById(rootView, id);
      if (ivDay3Coins == null) {
        break missingId;
      }
      id = R.id.iv_day_3_confirm;
      androidx.appcompat.widget.AppCompatImageView ivDay3Confirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDay3Confirm == null) {
        break missingId;
      }
      id = R.id.tv_day_3;
      androidx.appcompat.widget.AppCompatTextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }
      // Day 4 spans lookups 28 to 33. If two views in the tree share an id such as iv_light_4, the
      // lookup returns just one of them, and only that one is bound.
      id = R.id.ll_day_4;
      androidx.constraintlayout.widget.ConstraintLayout llDay4 = ViewBindings.findChildViewById(rootView, id);
      if (llDay4 == null) {
        break missingId;
      }
      id = R.id.iv_light_4;
      com.google.android.material.imageview.ShapeableImageView ivLight4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight4 == null) {
        break missingId;
      }
      id = R.id.tv_day_4_points;
      androidx.appcompat.widget.AppCompatTextView tvDay4Points = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4Points == null) {
        break missingId;
      }
      id = R.id.iv_day_4_coins;
      androidx.appcompat.widget.AppCompatImageView ivDay4Coins = ViewBindings.findChildViewById(rootView, id);
      if (ivDay4Coins == null) {
        break missingId;
      }
      id = R.id.iv_day_4_confirm;
      androidx.appcompat.widget.AppCompatImageView ivDay4Confirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDay4Confirm == null) {
        break missingId;
      }
      id = R.id.tv_day_4;
      androidx.appcompat.widget.AppCompatTextView tvDay4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }
      // Day 5 spans lookups 34 to 39. As in every day, types are fixed per position: the cell must
      // be a ConstraintLayout and the light a ShapeableImageView.
      id = R.id.ll_day_5;
      androidx.constraintlayout.widget.ConstraintLayout llDay5 = ViewBindings.findChildViewById(rootView, id);
      if (llDay5 == null) {
        break missingId;
      }
      id = R.id.iv_light_5;
      com.google.android.material.imageview.ShapeableImageView ivLight5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight5 == null) {
        break missingId;
      }
      id = R.id.tv_day_5_points;
      androidx.appcompat.widget.AppCompatTextView tvDay5Points = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5Points == null) {
        break missingId;
      }
      id = R.id.iv_day_5_coins;
      androidx.appcompat.widget.AppCompatImageView ivDay5Coins = ViewBindings.findChildViewById(rootView, id);
      if (ivDay5Coins == null) {
        break missingId;
      }
      id = R.id.iv_day_5_confirm;
      androidx.appcompat.widget.AppCompatImageView ivDay5Confirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDay5Confirm == null) {
        break missingId;
      }
      id = R.id.tv_day_5;
      androidx.appcompat.widget.AppCompatTextView tvDay5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }
      // Day 6 spans lookups 40 to 45.
      id = R.id.ll_day_6;
      androidx.constraintlayout.widget.ConstraintLayout llDay6 = ViewBindings.findChildViewById(rootView, id);
      if (llDay6 == null) {
        break missingId;
      }
      id = R.id.iv_light_6;
      com.google.android.material.imageview.ShapeableImageView ivLight6 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight6 == null) {
        break missingId;
      }
      id = R.id.tv_day_6_points;
      androidx.appcompat.widget.AppCompatTextView tvDay6Points = ViewBindings.findChildViewById(rootView, id);
      if (tvDay6Points == null) {
        break missingId;
      }
      id = R.id.iv_day_6_coins;
      androidx.appcompat.widget.AppCompatImageView ivDay6Coins = ViewBindings.findChildViewById(rootView, id);
      if (ivDay6Coins == null) {
        break missingId;
      }
      id = R.id.iv_day_6_confirm;
      androidx.appcompat.widget.AppCompatImageView ivDay6Confirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDay6Confirm == null) {
        break missingId;
      }
      id = R.id.tv_day_6;
      androidx.appcompat.widget.AppCompatTextView tvDay6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay6 == null) {
        break missingId;
      }
      // Day 7 is the last run, lookups 46 to 51; once tv_day_7 succeeds, all 42 day views have
      // been found.
      id = R.id.ll_day_7;
      androidx.constraintlayout.widget.ConstraintLayout llDay7 = ViewBindings.findChildViewById(rootView, id);
      if (llDay7 == null) {
        break missingId;
      }
      id = R.id.iv_light_7;
      com.google.android.material.imageview.ShapeableImageView ivLight7 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight7 == null) {
        break missingId;
      }
      id = R.id.tv_day_7_points;
      androidx.appcompat.widget.AppCompatTextView tvDay7Points = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7Points == null) {
        break missingId;
      }
      id = R.id.iv_day_7_coins;
      androidx.appcompat.widget.AppCompatImageView ivDay7Coins = ViewBindings.findChildViewById(rootView, id);
      if (ivDay7Coins == null) {
        break missingId;
      }
      id = R.id.iv_day_7_confirm;
      androidx.appcompat.widget.AppCompatImageView ivDay7Confirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDay7Confirm == null) {
        break missingId;
      }
      id = R.id.tv_day_7;
      androidx.appcompat.widget.AppCompatTextView tvDay7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay7 == null) {
        break missingId;
      }
      // Lookups 52 to 57 cover the single-redeem card and its five texts, in the order the
      // constructor expects them.
      id = R.id.card_single_redeem;
      androidx.cardview.widget.CardView cardSingleRedeem = ViewBindings.findChildViewById(rootView, id);
      if (cardSingleRedeem == null) {
        break missingId;
      }
      id = R.id.tv_single_redeem_name;
      androidx.appcompat.widget.AppCompatTextView tvSingleRedeemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleRedeemName == null) {
        break missingId;
      }
      id = R.id.tv_single_redeem_desc;
      androidx.appcompat.widget.AppCompatTextView tvSingleRedeemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleRedeemDesc == null) {
        break missingId;
      }
      id = R.id.tv_single_redeem_price;
      androidx.appcompat.widget.AppCompatTextView tvSingleRedeemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleRedeemPrice == null) {
        break missingId;
      }
      id = R.id.tv_single_redeem_points;
      androidx.appcompat.widget.AppCompatTextView tvSingleRedeemPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleRedeemPoints == null) {
        break missingId;
      }
      id = R.id.tv_single_redeem_exchange;
      androidx.appcompat.widget.AppCompatTextView tvSingleRedeemExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleRedeemExchange == null) {
        break missingId;
      }
      // rv_redeem is lookup 58; the newbie pair follows at 59 and 60 and the daily pair at 61 and
      // 62, so task_daily is the last id tried.
      id = R.id.rv_redeem;
      androidx.recyclerview.widget.RecyclerView rvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (rvRedeem == null) {
        break missingId;
      }
      id = R.id.ll_newbie_task;
      android.widget.LinearLayout llNewbieTask = ViewBindings.findChildViewById(rootView, id);
      if (llNewbieTask == null) {
        break missingId;
      }
      id = R.id.task_one_time;
      androidx.recyclerview.widget.RecyclerView taskOneTime = ViewBindings.findChildViewById(rootView, id);
      if (taskOneTime == null) {
        break missingId;
      }
      id = R.id.ll_daily_task;
      android.widget.LinearLayout llDailyTask = ViewBindings.findChildViewById(rootView, id);
      if (llDailyTask == null) {
        break missingId;
      }
      id = R.id.task_daily;
      androidx.recyclerview.widget.RecyclerView taskDaily = ViewBindings.findChildViewById(rootView, id);
      if (taskDaily == null) {
        break missingId;
      }
      // The root is cast twice, once for rootView and once for scrollView, so both fields refer to
      // one NestedScrollView; a root of any other type fails the first cast. The remaining
      // arguments follow the constructor's order exactly.
      return new ActivityTaskBinding((androidx.core.widget.NestedScrollView) rootView, (androidx.core.widget.NestedScrollView) rootView, cardPoints, tvPointsNum, tvPointsMoneyTip, tvPointsMoney, tvRecordHistory, viewpagerReadingMaster, cardSignIn, tvSignInTitle, swSignInRemind, llDay1, ivLight1, tvDay1Points, ivDay1Coins, ivDay1Confirm, tvDay1, llDay2, ivLight2, tvDay2Points, ivDay2Coins, ivDay2Confirm, tvDay2, llDay3, ivLight3, tvDay3Points, ivDay3Coins, ivDay3Confirm, tvDay3, llDay4, ivLight4, tvDay4Points, ivDay4Coins, ivDay4Confirm, tvDay4, llDay5, ivLight5, tvDay5Points, ivDay5Coins, ivDay5Confirm, tvDay5, llDay6, ivLight6, tvDay6Points, ivDay6Coins, ivDay6Confirm, tvDay6, llDay7, ivLight7, tvDay7Points, ivDay7Coins, ivDay7Confirm, tvDay7, cardSingleRedeem, tvSingleRedeemName, tvSingleRedeemDesc, tvSingleRedeemPrice, tvSingleRedeemPoints, tvSingleRedeemExchange, rvRedeem, llNewbieTask, taskOneTime, llDailyTask, taskDaily);
    }
    // Reached only after a break; getResourceName expands id to its full resource name, so a
    // missing tv_day_7 gives a message ending in id/tv_day_7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The reading-master pager, read as pager. */
  @NonNull
  public androidx.viewpager2.widget.ViewPager2 getPager() {
    // Returns the field itself, not a new pager, so settings made through either the field or this
    // getter act on the same view.
    return viewpagerReadingMaster;
  }
}
