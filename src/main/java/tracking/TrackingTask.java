/*
 * Shared state for the visibility tasks: a private copy of the target session ids, the JSON
 * payload, and a timestamp that is compared with each session's state timestamp.
 */
package tracking;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class TrackingTask extends BaseAsyncTask {
    public final HashSet<String> targetKeys;
    public final long timestamp;
    public final JSONObject payload;

    public TrackingTask(Callback2 cb, HashSet<String> uuids, JSONObject data, long ts) {
        super(cb);
        targetKeys = new HashSet<>(uuids);
        payload = data;
        timestamp = ts;
    }
}
