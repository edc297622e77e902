package app.compare;

import kotlin.comparisons.ComparisonsKt;

/**
 * Kotlin's compareValues under the name the app's comparators call it by: nulls first, then the
 * values' natural order.
 */
public final class CompareUtil {
    private CompareUtil() {
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
