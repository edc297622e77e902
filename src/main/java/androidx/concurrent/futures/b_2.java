package androidx.concurrent.futures;

import kotlin.ResultKt;

/** Scrambled compiler-made helper: StringBuilder appends, and a coroutine result's failure check. */
public final class b_2 {
    private b_2() {
    }

    public static String e(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static Object f(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
