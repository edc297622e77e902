/*
 * Contract for a placement loader: it loads with a listener, starts and stops background work and
 * auto loading, and answers queries on status, working state and completion.
 */
package ad.loader;

import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

public interface AdLoader2 {

    void loadAd(boolean checkFrequency, OptAdLoadListener listener);

    void startWork(boolean isPreload);

    void onAdEvent(BidProgressListener listener);

    void stopAutoLoad();

    void setContentUrl(String contentUrl);

    int getStatus();

    void stopWork();

    void destroy();

    boolean isPreloadEnabled();

    boolean isWorking();

    boolean isLoadComplete();

    OptAdLoadListener getLoadListener();
}
