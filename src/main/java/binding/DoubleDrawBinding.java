/*
 * Holds one two-draw lottery result row. Shared headers (type, contest number, date) sit beside,
 * for each draw, a LinearLayout for its numbers and texts for prize and winners. All fields are
 * final and set only by the constructor, and nothing here inflates or looks up views, so the
 * creator supplies every one. The containers are LinearLayouts, so child views can be added to
 * them, while the texts take single values.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of layout item_lottery_double_draw, one lottery result row: the views its view holder fills. */
public final class DoubleDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstDrawNumbersContainer;

  @NonNull
  public final LinearLayout secondDrawNumbersContainer;

  @NonNull
  public final TextView tvContestNumber;

  @NonNull
  public final TextView tvDrawDate;

  @NonNull
  public final TextView tvFirstDrawPrize;

  @NonNull
  public final TextView tvFirstDrawWinners;

  @NonNull
  public final TextView tvLotteryType;

  @NonNull
  public final TextView tvSecondDrawPrize;

  @NonNull
  public final TextView tvSecondDrawWinners;

  /**
   * Parameters follow the fields in alphabetical order, containers then seven text views; swapping
   * two of the same type compiles but binds the wrong view.
   */
  public DoubleDrawBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstDrawNumbersContainer,
      @NonNull LinearLayout secondDrawNumbersContainer,
      @NonNull TextView tvContestNumber,
      @NonNull TextView tvDrawDate,
      @NonNull TextView tvFirstDrawPrize,
      @NonNull TextView tvFirstDrawWinners,
      @NonNull TextView tvLotteryType,
      @NonNull TextView tvSecondDrawPrize,
      @NonNull TextView tvSecondDrawWinners) {
    this.rootView = rootView;
    this.firstDrawNumbersContainer = firstDrawNumbersContainer;
    this.secondDrawNumbersContainer = secondDrawNumbersContainer;
    this.tvContestNumber = tvContestNumber;
    this.tvDrawDate = tvDrawDate;
    this.tvFirstDrawPrize = tvFirstDrawPrize;
    this.tvFirstDrawWinners = tvFirstDrawWinners;
    this.tvLotteryType = tvLotteryType;
    this.tvSecondDrawPrize = tvSecondDrawPrize;
    this.tvSecondDrawWinners = tvSecondDrawWinners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
