package app.bridge;

import android.content.Context;
import android.os.Looper;

import ad.loader.AdCacheLoader;
import app.ads.AdRequester;
import app.task.DispatchRunnable;
import executor.ExecutorUtil;


import java.util.List;

/**
 * Each interface method casts first and second to its own types, so the pair passed in must match
 * the interface this instance is used through.
 *
 * The app builds this class only as AdCacheLoader's bid callback. The merged class also held
 * lambdas copied from libraries (the fragment transition's cancel listener, ExoPlayer's analytics
 * event, the data transport's event-store batch load) over types that the served libraries keep
 * private or that exist nowhere here; nothing in the app builds those, and they are left out.
 */
public final class CallbackAdapter implements AdRequester.BidCallback {
    public final Object first;
    public final Object second;

    public CallbackAdapter(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void onBidComplete(List list) {
        StringBuilder sb = new StringBuilder("[");
        AdCacheLoader adCacheLoader = (AdCacheLoader) this.first;
        String tag = adCacheLoader.placementId;
        androidx.fragment.app.l_2.g(sb, tag, "] \u5c40\u90e8\u52a0\u8f7d\uff0cbid\u5b8c\u6210", "algorithm");
        // An empty load list ends loading at once with the flags true, false.
        // The load list is the loader's cachedAds, which the partial load bids and loadSequential loads.
        if (adCacheLoader.cachedAds.isEmpty()) {
            com.google.android.exoplayer2.AdLogParts.d("[", tag,
                    "] \u5c40\u90e8\u52a0\u8f7d\uff0cbid\u5b8c\u6210\uff0c\u52a0\u8f7d\u5217\u8868\u4e3a\u7a7a",
                    "algorithm");
            adCacheLoader.finishLoad(true, false);
        } else {
            // The start time is set before dispatch, so it covers the whole load.
            adCacheLoader.startTime = System.currentTimeMillis();
            // Loading always runs off the main thread: on the main thread it goes to a background
            // executor, otherwise it runs here.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ExecutorUtil.runInBackground(new DispatchRunnable(adCacheLoader, (Context) this.second));
            } else {
                adCacheLoader.loadSequential((Context) this.second);
            }
        }
    }
}
