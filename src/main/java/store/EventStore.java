package store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of analytics records waiting to be sent, oldest first. A record's type is its JSON
 * "type" number, 0 when it has none.
 */
public final class EventStore {

    private final List<StoredEvent> events = new ArrayList<>();

    private long nextId = 1;

    public synchronized boolean insert(JsonElement data) {
        if (data == null) {
            return false;
        }
        int type = 0;
        if (data.isJsonObject()) {
            JsonObject obj = data.getAsJsonObject();
            if (obj.has("type") && obj.get("type").isJsonPrimitive() && obj.get("type").getAsJsonPrimitive().isNumber()) {
                type = obj.get("type").getAsInt();
            }
        }
        events.add(new StoredEvent(nextId++, type, data));
        return true;
    }

    public synchronized int count() {
        return events.size();
    }

    public synchronized List<StoredEvent> loadEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void delete(List<?> sent) {
        events.removeAll(sent);
    }
}
