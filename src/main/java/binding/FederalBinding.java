/*
 * Holds one lottery result row whose prizes go into a LinearLayout of rows, next to texts for
 * contest, date, draw place, type and prize. Fields are final and set only by the constructor,
 * which checks nothing.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of layout item_lottery_federal, one lottery result row: the views its view holder fills. */
public final class FederalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout prizeRowsContainer;

  @NonNull
  public final TextView tvContestNumber;

  @NonNull
  public final TextView tvDrawDate;

  @NonNull
  public final TextView tvDrawLocation;

  @NonNull
  public final TextView tvLotteryType;

  @NonNull
  public final TextView tvPrizeAmount;

  /**
   * Five TextView parameters in a row: swapping two compiles silently but shows data in the wrong
   * place.
   */
  public FederalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout prizeRowsContainer,
      @NonNull TextView tvContestNumber,
      @NonNull TextView tvDrawDate,
      @NonNull TextView tvDrawLocation,
      @NonNull TextView tvLotteryType,
      @NonNull TextView tvPrizeAmount) {
    this.rootView = rootView;
    this.prizeRowsContainer = prizeRowsContainer;
    this.tvContestNumber = tvContestNumber;
    this.tvDrawDate = tvDrawDate;
    this.tvDrawLocation = tvDrawLocation;
    this.tvLotteryType = tvLotteryType;
    this.tvPrizeAmount = tvPrizeAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
