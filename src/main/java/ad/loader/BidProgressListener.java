/*
 * Receives the start, the eCPM results and the end of a bid round.
 */
package ad.loader;

public interface BidProgressListener {

    void onBidStart();

    void onBidResult(double maxBidEcpm);

    void onBidEnd();
}
