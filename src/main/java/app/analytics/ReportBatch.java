/*
 * Groups stored events that share one type, as collected by ReportManager.loadBatch for sending
 * together.
 */
package app.analytics;

import java.util.ArrayList;

public final class ReportBatch {

    public final ArrayList items;

    public final int type;

    public ReportBatch(int type) {
        items = new ArrayList(5);
        this.type = type;
    }
}
