package app.bid;

import android.util.LongSparseArray;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gathers the server-side and client-side bid results of one bid round, keyed by instance id.
 * When every expected side is done, each entry gets its result and the entries that have one go
 * to the listener, once.
 */
public final class BidCollector {
    public final LongSparseArray<BidResult> results = new LongSparseArray<>();
    public final AtomicBoolean s2sExpected = new AtomicBoolean(false);
    public final AtomicBoolean c2sExpected = new AtomicBoolean(false);
    public final AtomicBoolean s2sDone = new AtomicBoolean(false);
    public final AtomicBoolean c2sDone = new AtomicBoolean(false);
    private final AtomicBoolean notified = new AtomicBoolean(false);

    public final ArrayList infos;
    public final Listener listener;

    public BidCollector(ArrayList infos, Listener listener) {
        this.infos = infos;
        this.listener = listener;
    }

    public boolean isComplete() {
        return (!s2sExpected.get() || s2sDone.get()) && (!c2sExpected.get() || c2sDone.get());
    }

    public void notifyListeners(LongSparseArray<BidResult> bidResults) {
        if (!notified.compareAndSet(false, true)) {
            return;
        }
        ArrayList<OptAdInfoInner> valid = new ArrayList<>();
        for (Object o : infos) {
            OptAdInfoInner info = (OptAdInfoInner) o;
            BidResult result = bidResults == null ? null : bidResults.get(info.getInstanceId());
            if (result != null) {
                info.setBidInfo(result);
                valid.add(info);
            }
        }
        if (listener != null) {
            listener.onBidComplete(valid);
        }
    }

    /** Hears the entries that got a bid in the round. */
    public interface Listener {
        void onBidComplete(List validList);
    }
}
