/*
 * Runs on an executor after the parallel-stage bid result, when the floor mode is on. It first
 * decides whether to wait for the platform-26 bid on toponLatch. It then either requests the
 * platform-4 ads with a floor, marking preloaded so that runParallelLoad does not repeat the
 * request, or releases that branch's latch count.
 */
package ad.loader;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import admob.FillRateManager;

import java.util.concurrent.TimeUnit;

public final class BidCheckTask implements Runnable {
    public final PreloadCallback preloadCallback;
    public final double bidEcpm;
    public final int source;

    public BidCheckTask(PreloadCallback preloadCallback, double bidEcpm, int source) {
        this.preloadCallback = preloadCallback;
        this.bidEcpm = bidEcpm;
        this.source = source;
    }

    @Override
    public final void run() {
        PreloadCallback callback = this.preloadCallback;
        BaseAdLoader2 loader = callback.loader;

        double midFill;
        // The mid segment at 0.75 for the first platform-4 ad, or 0.01 when the list is empty.
        midFill = !loader.admobAds.isEmpty() ?
                FillRateManager.getInstance().getMidPriceSeg(0.75, ((OptAdInfoInner) callback.loader.admobAds.get(0)).getAdId()) : 0.01;

        // without a recorded price for Admob, wait for the Topon bid first
        if (loader.admobAds.isEmpty() || midFill != 0.01) {
            if (midFill > 0.01) {
                AdLog.d("admob动态底价", "[" + loader.placementId + "] Topon有历史值了，不等待");
            }

            if (loader.toponLatch != null) {
                loader.toponLatch.countDown();
            }
        } else {
            try {
                AdLog.d("admob动态底价", "[" + loader.placementId + "] Topon 等待ING");

                if (loader.toponLatch != null) {
                    // The wait lasts at most 9 seconds; any counts left are then drained so that
                    // nothing else waits on the latch.
                    loader.toponLatch.await(9L, TimeUnit.SECONDS);

                    while (loader.toponLatch.getCount() > 0L) {
                        loader.toponLatch.countDown();
                    }
                }

                AdLog.d("admob动态底价", "[" + loader.placementId + "] Topon 等待结束");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // With source 11 and a positive bid the request always runs. Otherwise it runs only if a
        // platform-26 cost was recorded, and it otherwise releases its count. The floor is the
        // larger of maxBidEcpm and bidEcpm; example: 1.5 and 2.0 give 2.0.
        if (this.source != 11 || this.bidEcpm <= 0.0d) {
            if (loader.maxBidEcpm > 0.0d) {
                callback.preloaded[0] = true;

                double priceToUse = callback.loader.maxBidEcpm > this.bidEcpm ? callback.loader.maxBidEcpm : this.bidEcpm;

                AdLog.d("admob动态底价", "[" + callback.loader.placementId + "] 并行阶段前置请求Admob，开始。  bidEcpm：" + priceToUse);
                callback.loader.loadAds(callback.context, callback.loader.admobAds, priceToUse, false, false);
                AdLog.d("admob动态底价", "[" + callback.loader.placementId + "] 并行阶段前置请求Admob，结束");
            } else {
                AdLog.d("admob动态底价", "[" + callback.loader.placementId + "] 并行阶段非Meta竞价成功，放弃前置请求");
                callback.loader.stageLatch.countDown();
            }
        } else {
            callback.preloaded[0] = true;

            double priceToUse = callback.loader.maxBidEcpm > this.bidEcpm ? callback.loader.maxBidEcpm : this.bidEcpm;

            AdLog.d("admob动态底价", "[" + callback.loader.placementId + "] 并行阶段前置请求Admob，开始。  bidEcpm：" + priceToUse);
            callback.loader.loadAds(callback.context, callback.loader.admobAds, priceToUse, false, false);
            AdLog.d("admob动态底价", "[" + callback.loader.placementId + "] 并行阶段前置请求Admob，结束");
        }
    }
}
