/*
 * Adapts a Kotlin one-argument function into a java.util.function.Predicate so it can be handed to
 * methods such as removeIf; kind picks the function class the delegate is cast to.
 */
package app.notice;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import localpush.ActionFunction;

/**
 * 过滤谓词
 */
public final class FilterPredicate implements Predicate {

    public final int kind;
    public final Function1 delegate;

    public FilterPredicate(int kind, Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(Object o) {
        Function1 self = this.delegate;
        switch (this.kind) {
            case 0:
                // Kind 0 requires a NewsQueryFunction delegate; any other class throws
                // ClassCastException, and a null result throws on unboxing.
                return (Boolean) ((NewsQueryFunction) self).invoke(o);
            default:
                return (Boolean) ((ActionFunction) self).invoke(o);
        }
    }
}
