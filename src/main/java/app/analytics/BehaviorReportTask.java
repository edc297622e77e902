/*
 * Builds one behaviour event as a Gson JsonObject and hands it to ReportManager.reportEvent, which
 * stores it in the event queue. The event name, behaviour id, timestamp and nonce are written
 * first, and then the optional extras are copied in. As a Runnable, the thread it runs on is
 * chosen by whoever executes it.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrenia.analysis.TimeUtils;

import nonce.NonceGenerator;

import java.util.Iterator;

public final class BehaviorReportTask implements Runnable {
    public final ReportManager manager;

    public final String behaviorId;

    public final boolean core;

    public final JsonObject extras;

    public final Context context;

    public BehaviorReportTask(ReportManager manager, String behaviorId, boolean core, JsonObject extras, Context context) {
        this.manager = manager;
        this.behaviorId = behaviorId;
        this.core = core;
        this.extras = extras;
        this.context = context;
    }

    @Override
    public final void run() {
        String behaviorId = this.behaviorId;
        ReportManager manager = this.manager;

        // core selects the event name: true gives coreBehavior, false gives clientBehavior.
        String type = core ? "coreBehavior" : "clientBehavior";

        JsonObject o0 = null;
        try {
            JsonObject o = new JsonObject();

            o.addProperty("event", type);
            o.addProperty("behavior_id", behaviorId);
            o.addProperty("timestamp", TimeUtils.now());
            o.addProperty("nonce_id", NonceGenerator.next());

            JsonObject extras = this.extras;
            if (extras != null) {
                // Extras are added after the fixed fields, and JsonObject.add replaces an existing
                // key, so an extra keyed timestamp or event overrides the built-in value.
                Iterator<String> itr = extras.keySet().iterator();

                while (itr.hasNext()) {
                    String key = itr.next();
                    // Empty keys and null values are skipped rather than written.
                    if (!TextUtils.isEmpty(key)) {
                        JsonElement value = extras.get(key);
                        if (value != null) {
                            o.add(key, value);
                        }
                    }
                }
            }
            o0 = o;
        } catch (Throwable ex) {
            // A failure while building leaves o0 null, so nothing is reported instead of a partly
            // built event.
            ex.printStackTrace();
        }

        if (o0 != null) {
            // With threshold 5, reportEvent tries a flush once the queue holds at least max(2, 5)
            // = 5 events; no BaseEvent callback is passed.
            manager.reportEvent(context, o0, 5, null);
        }
    }
}
