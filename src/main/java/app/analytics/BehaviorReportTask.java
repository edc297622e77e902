package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.h_2;
import com.google.gson.internal.k_2;
import com.google.gson.j_2;
import com.telrenia.analysis.TimeUtils;

import nonce.NonceGenerator;

import java.util.Iterator;

/**
 * Builds one behavior event and queues it with a flush threshold of 5.
 */
public final class BehaviorReportTask implements Runnable {
    public final ReportManager manager;

    public final String behaviorId;

    public final boolean core;

    public final j_2 extras;

    public final Context context;

    public BehaviorReportTask(ReportManager manager, String behaviorId, boolean core, j_2 extras, Context context) {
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

        // The core flag selects the event name written under "event".
        String type = core ? "coreBehavior" : "clientBehavior";

        j_2 o0 = null;
        try {
            j_2 o = new j_2();

            o.h("event", type);
            o.h("behavior_id", behaviorId);
            o.g(TimeUtils.now(), "timestamp");
            o.h("nonce_id", NonceGenerator.next());

            j_2 extras = this.extras;
            if (extras != null) {
                Iterator itr = extras.n.keySet().iterator();

                while (itr.hasNext()) {
                    String key = (String) ((k_2.d_2) itr).a().y;
                    // Extras with empty keys or null values are skipped.
                    if (!TextUtils.isEmpty(key)) {
                        h_2 value = extras.i(key);
                        if (value != null) {
                            o.f(key, value);
                        }
                    }
                }
            }
            o0 = o;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // If building the event throws, nothing is queued.
        if (o0 != null) {
            manager.reportEvent(context, o0, 5, null);
        }
    }
}
