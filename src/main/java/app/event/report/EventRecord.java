/*
 * Immutable pair of a database row id, 0 when unknown, and the stored event text.
 */
package app.event.report;

public final class EventRecord {
    public final long rowId;
    public final String eventName;

    public EventRecord(long rowId, String eventName) {
        this.rowId = rowId;
        this.eventName = eventName;
    }
}
