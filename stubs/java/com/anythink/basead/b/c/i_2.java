// Stand-in for a small TopOn (AnyThink) internal helper under its scrambled name, as the app calls
// it: h adds the given strings to a list; c joins a prefix and a number.
package com.anythink.basead.b.c;

import java.util.Collections;
import java.util.List;

public final class i_2 {
    private i_2() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void h(List list, String... items) {
        Collections.addAll(list, (Object[]) items);
    }

    public static String c(int n, String prefix) {
        return prefix + n;
    }
}
