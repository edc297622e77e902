package androidx.concurrent.futures;

import kotlin.ResultKt;

/** A coroutine step's result check, which Kotlin code cannot call on kotlin.Result itself. */
public final class CoroutineResults {
    private CoroutineResults() {
    }

    /** Throws the failure the result holds, if it is one, and otherwise returns the result. */
    public static Object throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
