package androidx.concurrent.futures;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Scrambled compiler-made helper: string concatenation and CoroutineScope(dispatcher + element). */
public final class a_2 {
    private a_2() {
    }

    public static String e(String first, String second) {
        return first + second;
    }

    /** Every caller passes the same dispatcher twice. */
    public static CoroutineScope f(CoroutineContext dispatcher, CoroutineContext sameDispatcher, CoroutineContext element) {
        return CoroutineScopeKt.CoroutineScope(dispatcher.plus(element));
    }
}
