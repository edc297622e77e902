package collection;

import java.util.ArrayList;

/** A small set of values kept in insertion order; size is the number held. */
public final class PendingEvents<E> {
    private final ArrayList<E> items;
    public int size;

    public PendingEvents(int capacity) {
        items = new ArrayList<>(capacity);
    }

    /** Adds value unless it is already held; true when it was added. */
    public boolean add(E value) {
        if (items.contains(value)) {
            return false;
        }
        items.add(value);
        size = items.size();
        return true;
    }

    public boolean contains(Object value) {
        return items.contains(value);
    }

    public void clear() {
        items.clear();
        size = 0;
    }
}
