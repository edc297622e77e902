/*
 * Inflates the item_lottery layout and binds its eight child views to final fields, with the
 * numbers container reachable under two names. The static inflate finds each required id in order
 * and builds the binding only when all of them are present. The first missing one stops the chain
 * and is named in the thrown exception. Only a two-argument inflate that never attaches is
 * offered, so adding the root to a parent is up to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;


import app.resource.LayoutRes;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the item_lottery layout, whose root is a LinearLayout.
 */
public final class LotteryItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTypeHeader;

    /**
     * Found under lottery_numbers_container; the same object is also exposed as
     * lotteryNumbersContainer.
     */
    @NonNull
    public final LinearLayout numbersContainer;

    @NonNull
    public final TextView tvContestNumber;

    @NonNull
    public final TextView tvDrawDate;

    @NonNull
    public final TextView tvJackpotStatus;

    @NonNull
    public final TextView tvLotteryType;

    @NonNull
    public final TextView tvLuckyMonth;

    @NonNull
    public final TextView tvPrizeAmount;

    /** The same views under the names their readers use (the layout ids). */
    @NonNull
    public final LinearLayout lotteryNumbersContainer;

    /**
     * numbersContainer is passed in once and assigned to both numbersContainer and
     * lotteryNumbersContainer, so the two fields always refer to the same LinearLayout; the alias
     * has no argument of its own.
     */
    public LotteryItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTypeHeader,
                               @NonNull LinearLayout numbersContainer, @NonNull TextView tvContestNumber,
                               @NonNull TextView tvDrawDate, @NonNull TextView tvJackpotStatus,
                               @NonNull TextView tvLotteryType, @NonNull TextView tvLuckyMonth,
                               @NonNull TextView tvPrizeAmount) {
        this.rootView = rootView;
        this.llTypeHeader = llTypeHeader;
        this.numbersContainer = numbersContainer;
        this.tvContestNumber = tvContestNumber;
        this.tvDrawDate = tvDrawDate;
        this.tvJackpotStatus = tvJackpotStatus;
        this.tvLotteryType = tvLotteryType;
        this.tvLuckyMonth = tvLuckyMonth;
        this.tvPrizeAmount = tvPrizeAmount;
        // Set from the same argument as numbersContainer; giving either field a different source
        // would make the two names disagree.
        this.lotteryNumbersContainer = numbersContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LotteryItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching; parent, which may be null, only affects layout params.
        View root = inflater.inflate(LayoutRes.item_lottery, parent, false);

        // id is updated before each lookup so the error path can report exactly which view was
        // missing.
        int id = ResourceIds.ll_type_header;
        LinearLayout llTypeHeader = ViewBindings.findChildViewById(root, id);
        if (llTypeHeader != null) {
            id = ResourceIds.lottery_numbers_container;
            LinearLayout numbersContainer = ViewBindings.findChildViewById(root, id);
            if (numbersContainer != null) {
                id = ResourceIds.tv_contest_number;
                TextView tvContestNumber = ViewBindings.findChildViewById(root, id);
                if (tvContestNumber != null) {
                    id = ResourceIds.tv_draw_date;
                    TextView tvDrawDate = ViewBindings.findChildViewById(root, id);
                    if (tvDrawDate != null) {
                        id = ResourceIds.tv_jackpot_status;
                        TextView tvJackpotStatus = ViewBindings.findChildViewById(root, id);
                        if (tvJackpotStatus != null) {
                            id = ResourceIds.tv_lottery_type;
                            TextView tvLotteryType = ViewBindings.findChildViewById(root, id);
                            if (tvLotteryType != null) {
                                id = ResourceIds.tv_lucky_month;
                                TextView tvLuckyMonth = ViewBindings.findChildViewById(root, id);
                                if (tvLuckyMonth != null) {
                                    id = ResourceIds.tv_prize_amount;
                                    TextView tvPrizeAmount = ViewBindings.findChildViewById(root, id);
                                    if (tvPrizeAmount != null) {
                                        // Casting root to LinearLayout assumes item_lottery's top
                                        // element is a LinearLayout; any other root type would
                                        // throw ClassCastException.
                                        return new LotteryItemBinding((LinearLayout) root,
                                                llTypeHeader, numbersContainer, tvContestNumber,
                                                tvDrawDate, tvJackpotStatus, tvLotteryType,
                                                tvLuckyMonth, tvPrizeAmount);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. For example, if tv_draw_date is missing, the
        // chain stops after tvContestNumber and the message carries the resource name of
        // tv_draw_date.
        String message = "Missing required view with ID: ";
        message = message.concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

}
