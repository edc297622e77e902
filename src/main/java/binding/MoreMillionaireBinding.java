/*
 * Holds one lottery result row with two LinearLayouts, one for the lucky number and one for the
 * drawn numbers, and texts for contest, date, type and prize. Fields are final and set only by the
 * constructor, which checks nothing.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of layout item_lottery_millionaire, one lottery result row: the views its view holder fills. */
public final class MoreMillionaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLuckyNumber;

  @NonNull
  public final LinearLayout lotteryNumbersContainer;

  @NonNull
  public final TextView tvContestNumber;

  @NonNull
  public final TextView tvDrawDate;

  @NonNull
  public final TextView tvLotteryType;

  @NonNull
  public final TextView tvPrizeAmount;

  /**
   * The two LinearLayouts come first, then four TextViews; swapping two of the same type compiles
   * but binds the wrong view.
   */
  public MoreMillionaireBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLuckyNumber,
      @NonNull LinearLayout lotteryNumbersContainer,
      @NonNull TextView tvContestNumber,
      @NonNull TextView tvDrawDate,
      @NonNull TextView tvLotteryType,
      @NonNull TextView tvPrizeAmount) {
    this.rootView = rootView;
    this.llLuckyNumber = llLuckyNumber;
    this.lotteryNumbersContainer = lotteryNumbersContainer;
    this.tvContestNumber = tvContestNumber;
    this.tvDrawDate = tvDrawDate;
    this.tvLotteryType = tvLotteryType;
    this.tvPrizeAmount = tvPrizeAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
