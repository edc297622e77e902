package store;

import com.google.gson.JsonElement;

/**
 * One queued analytics record: its place in the queue, its type (records of one type are sent
 * together) and its JSON.
 */
public final class StoredEvent {

    public final long id;

    public final int type;

    public final JsonElement data;

    public StoredEvent(long id, int type, JsonElement data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }
}
