/*
 * An open-addressing hash set with linear probing over a power-of-two table. add mixes the
 * element's hash, then probes forward from its home slot until it finds an equal element, in which
 * case nothing is stored, or an empty slot, where the element is stored. The table doubles once
 * size reaches the threshold. backShiftDelete fills a removed slot by pulling later entries of the
 * same probe run back into it, so the run keeps no hole that would stop a probe early. add expects
 * table, mask and resizeThreshold to be set already, with mask equal to the table length minus
 * one.
 */
package rx.util;

import rxcore.InsertOrUpdateContinuation;

public final class ObjectHashSet<T> {
    public int mask;
    public int size;
    public int resizeThreshold;
    public T[] table;

    public final void add(InsertOrUpdateContinuation value) {
        T[] a = this.table;
        int m = this.mask;
        // Multiplying by the golden-ratio constant 0x9E3779B9, seen as the int -1640531527, and
        // folding the high half into the low half spreads the hash so that the low bits picked by
        // the mask vary.
        int h = value.hashCode() * -1640531527;
        h ^= h >>> 16;
        int idx = h & m;
        T o = a[idx];
        if (o != null) {
            if (o.equals(value)) {
                return;
            }

            // linear probing until a free slot or an equal entry is found
            do {
                idx = (idx + 1) & m;
                o = a[idx];
                if (o == null) {
                    break;
                }
            } while (!o.equals(value));

            if (o != null) {
                return;
            }
        }

        a[idx] = (T) value;

        int c = ++this.size;
        if (c >= this.resizeThreshold) {
            T[] table = this.table;
            int n = table.length;
            int newCapacity = n << 1;
            int newMask = newCapacity - 1;
            Object[] newTable = new Object[newCapacity];
            // The old table is walked downward from its end, skipping nulls, exactly c times, once
            // per stored element, so the copy stops as soon as every element has moved.
            for (int i = c; i != 0; i--) {
                Object currentValue;
                do {
                    n--;
                    currentValue = table[n];
                } while (currentValue == null);
                int currentHash = currentValue.hashCode() * -1640531527;
                currentHash ^= currentHash >>> 16;
                int index = currentHash & newMask;
                if (newTable[index] != null) {
                    do {
                        index = (index + 1) & newMask;
                    } while (newTable[index] != null);
                }
                newTable[index] = table[n];
            }
            this.mask = newMask;
            // For example, growing from 16 to 32 slots sets the threshold to 24.
            this.resizeThreshold = (int) (newCapacity * 0.75f);
            this.table = (T[])newTable;
        }
    }

    public final void backShiftDelete(Object[] a, int removeIndex, int m) {
        // removeIndex must hold a stored element of a, and m must be the length of a minus one.
        this.size--;
        int i = removeIndex;
        // move following entries back into the freed slot until an empty slot is reached
        do {
            int j = i + 1;
            Object o;
            for (;;) {
                j = j & m;
                o = a[j];
                if (o == null) {
                    a[i] = null;
                    return;
                }
                int h = o.hashCode() * -1640531527;
                h ^= h >>> 16;
                int k = h & m;
                // k is the home slot of the entry at j. The entry may fill the hole at i only when
                // k lies outside the cyclic range (i, j]; the else branch handles a run that wraps
                // past the end of the table. For example, with i=2, j=4 and k=3 the entry is
                // skipped, because moving it to slot 2 would place it before its home.
                if (i <= j) {
                    if (i >= k || k > j) {
                        break;
                    }
                } else {
                    if (i >= k && k > j) {
                        break;
                    }
                }
                j++;
            }
            // The moved entry's old slot j becomes the new hole, and scanning continues from there
            // until an empty slot ends the run.
            a[i] = o;
            i = j;
        } while (true);
    }
}
