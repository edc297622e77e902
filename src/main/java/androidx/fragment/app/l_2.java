package androidx.fragment.app;

import com.jalvator.ads.admanager.log.AdLog;
import java.util.List;

/** Scrambled compiler-made helper: string building for log lines and keys, and a list fill step. */
public final class l_2 {
    private l_2() {
    }

    /** Appends the two parts to the builder and logs the line under the tag. */
    public static void g(StringBuilder sb, Object first, String second, String tag) {
        sb.append(first);
        sb.append(second);
        AdLog.d(tag, sb.toString());
    }

    /** The key prefix followed by the id. */
    public static String c(Object id, String prefix) {
        return prefix + id;
    }

    /** Adds value to the list and returns index advanced by step. */
    public static int b(int value, int index, List<Integer> list, int step) {
        list.add(value);
        return index + step;
    }
}
