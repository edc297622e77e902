package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import ad.loader.AdCacheLoader;
import app.ads.AdRequester;
import app.task.DispatchRunnable;
import cancellation.CancelSignal;
import delivery.Priority;
import executor.ExecutorUtil;
import transport.TransportEvent;
import transport.TransportRoute;
import work.data.EventStore;
import work.data.StoreConfig;
import work.data.StoredEvent;
import work.data.StoredEventImpl;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Each interface method casts first and second to its own types, so the pair passed in must match
 * the interface this instance is used through.
 */
public final class CallbackAdapter implements CancelSignal.OnCancelListener, ListenerSet.Event, EventStore.Function, AdRequester.BidCallback {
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
        String tag = adCacheLoader.tag;
        androidx.fragment.app.l_2.g(sb, tag, "] \u5c40\u90e8\u52a0\u8f7d\uff0cbid\u5b8c\u6210", "algorithm");
        // An empty load list ends loading at once with the flags true, false.
        if (adCacheLoader.loadList.isEmpty()) {
            com.google.android.exoplayer2.h0_2.g("[", tag,
                    "] \u5c40\u90e8\u52a0\u8f7d\uff0cbid\u5b8c\u6210\uff0c\u52a0\u8f7d\u5217\u8868\u4e3a\u7a7a",
                    "algorithm");
            adCacheLoader.onLoadFinished(true, false);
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

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore store = (EventStore) this.first;
        StoreConfig config = store.config;
        // Events for the route's own priority are loaded first, up to the batch size.
        int batchSize = config.getLoadBatchSize();
        TransportRoute route = (TransportRoute) this.second;
        List events = store.loadEvents(database, route, batchSize);
        // Fill the remaining batch with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != route.priority) {
                // Room left in the batch; for example a size of 100 with 70 loaded leaves 30, and
                // at 0 the rest of the priorities are skipped.
                int size = config.getLoadBatchSize() - events.size();
                if (size <= 0) {
                    break;
                }
                events.addAll(store.loadEvents(database, route.withPriority(priority), size));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds the filter from the loaded ids, for example "event_id IN (4,7,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        // The cursor is closed before any exception is rethrown, and again after the last row is
        // read.
        while (true) {
            try {
                Cursor cursor = query;
                if (!cursor.moveToNext()) {
                    break;
                }
                long j = cursor.getLong(0);
                Set set = (Set) hashMap.get(j);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(j, set);
                }
                set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
            } catch (Throwable th) {
                query.close();
                throw th;
            }
        }
        query.close();
        // Events with metadata are replaced in place by a rebuilt copy carrying those entries; the
        // others keep their object, and the order never changes.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            if (hashMap.containsKey(storedEvent.getId())) {
                TransportEvent.Builder builder = storedEvent.getEvent().toBuilder();
                for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) hashMap.get(storedEvent.getId())) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                listIterator.set(new StoredEventImpl(storedEvent.getId(), storedEvent.getTarget(), builder.build()));
            }
        }
        return events;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsCollector.R((AnalyticsListener.EventTime) this.first, (MediaMetadata) this.second, (AnalyticsListener) obj);
    }

    @Override
    public void onCancel() {
        ((Transition) this.first).cancel();
        ((androidx.fragment.app.j_2) this.second).run();
    }
}
