package listener;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/**
 * What happens to one ad that BaseAdLoader2 loads into its cache: the TopOn custom layer's bid
 * outcome, the load's outcome and the ad's later show.
 */
public interface AdLoadCallback {
    void onToponDetach();

    void onRecache();

    void onToponBidSuccess(double cost);

    void onToponBidEnd(double cost);

    void onToponBidFail();

    void onLoadFailed(int errorCode, int errorSubCode, String message, String tag);

    void onLoadSuccess(OptAdInfoInner loadedAd);

    void onAdShown(OptAdInfoInner shownAd);

    void onAdShowFailed(OptAdInfoInner failedAd);

    void onAdClosed(OptAdInfoInner closedAd);
}
