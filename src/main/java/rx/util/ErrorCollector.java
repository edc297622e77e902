/*
 * Gathers errors from concurrent sources in one atomic reference. Several errors are chained into
 * nested CompositeExceptions until takeError swaps in the TERMINATED marker, and after that
 * addError rejects every new error.
 */
package rx.util;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ErrorCollector extends AtomicReference<Throwable> {

    public final boolean addError(Throwable ex) {
        Throwable terminated = ErrorTermination.TERMINATED;
        // Compare-and-set retry loop: if another thread changes the value between get and
        // compareAndSet, the loop reads it again and rebuilds next.
        for (;;) {
            Throwable current = get();
            if (current == terminated) {
                return false;
            }

            Throwable next;
            if (current == null) {
                next = ex;
            } else {
                next = new CompositeException(current, ex);
            }

            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }

    public final Throwable takeError() {
        Throwable terminated = ErrorTermination.TERMINATED;
        Throwable ex = get();
        // Once the marker has been set, later calls return TERMINATED itself instead of null, and
        // no new error can be added.
        if (ex != terminated) {
            ex = getAndSet(terminated);
        }
        return ex;
    }
}
