package app.bid;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/**
 * Callbacks for reporting an auction outcome for bid entries. The callers report a lost bid
 * through onBidResult and a won (shown) bid through onBidLoss; the listeners implement the same
 * two under these names or as onBidLoss(with a reason) and onBidWin, which these pass on to.
 */
public interface BidListener {

    default void onBidResult(OptAdInfoInner win, OptAdInfoInner loser, BidLossReason reason) {
        onBidLoss(win, loser, reason);
    }

    default void onBidLoss(OptAdInfoInner loser, OptAdInfoInner loser1) {
        onBidWin(loser, loser1);
    }

    default void onBidWin(OptAdInfoInner won, OptAdInfoInner other) {}

    default void onBidLoss(OptAdInfoInner lost, OptAdInfoInner other, BidLossReason reason) {}

    /** The loss under the name BaseAdLoader2 reports it by. */
    default void onLoss(OptAdInfoInner lost, OptAdInfoInner other, BidLossReason reason) {
        onBidLoss(lost, other, reason);
    }

    /** The win under the name BaseAdLoader2 reports it by. */
    default void onWin(OptAdInfoInner won, OptAdInfoInner other) {
        onBidWin(won, other);
    }
}
