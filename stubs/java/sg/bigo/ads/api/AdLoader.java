// Stand-in for Bigo Ads loader base: every load reports "no fill" to its listener, posted to the
// main thread as the real SDK answers asynchronously.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public class AdLoader<T extends Ad, R extends AdRequest> {
    private final AdLoadListener<T> listener;

    protected AdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    public void loadAd(R request) {
        final AdLoadListener<T> l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "no fill (stand-in ad network)"));
        });
    }

    public void destroy() {}
}
