package app.bid;

/**
 * Why a bid entry lost its auction, as reported to the bidder's loss notice.
 */
public enum BidLossReason {
    LOST_TO_HIGHER_BIDDER,
    BID_WIN_NOT_SHOW,
    AD_LOAD_FAIL,
    TIMEOUT
}
