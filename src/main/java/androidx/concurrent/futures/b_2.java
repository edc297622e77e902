package androidx.concurrent.futures;

import kotlin.ResultKt;

/** Scrambled compiler-made helper: a coroutine result's failure check. */
public final class b_2 {
    private b_2() {
    }

    public static Object f(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
