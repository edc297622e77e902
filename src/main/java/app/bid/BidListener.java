package app.bid;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/**
 * Callbacks for reporting an auction outcome for bid entries.
 */
public interface BidListener {

    void onBidResult(OptAdInfoInner win, OptAdInfoInner loser, BidLossReason reason);

    void onBidLoss(OptAdInfoInner loser, OptAdInfoInner loser1);
}
