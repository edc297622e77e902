/*
 * Holds one lottery result row: a type block, a LinearLayout that can hold the drawn numbers as
 * child views, and texts for contest, date, type, prize and winner count. Fields are final and set
 * only by the constructor; nothing here inflates or finds views.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of layout item_lottery_easy_lot, one lottery result row: the views its view holder fills. */
public final class EasyLotteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLotteryType;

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

  @NonNull
  public final TextView tvWinnersCount;

  /**
   * Two LinearLayouts and five TextViews share types, so a swapped argument compiles but binds the
   * wrong view.
   */
  public EasyLotteryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLotteryType,
      @NonNull LinearLayout lotteryNumbersContainer,
      @NonNull TextView tvContestNumber,
      @NonNull TextView tvDrawDate,
      @NonNull TextView tvLotteryType,
      @NonNull TextView tvPrizeAmount,
      @NonNull TextView tvWinnersCount) {
    this.rootView = rootView;
    this.llLotteryType = llLotteryType;
    this.lotteryNumbersContainer = lotteryNumbersContainer;
    this.tvContestNumber = tvContestNumber;
    this.tvDrawDate = tvDrawDate;
    this.tvLotteryType = tvLotteryType;
    this.tvPrizeAmount = tvPrizeAmount;
    this.tvWinnersCount = tvWinnersCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
