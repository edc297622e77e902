/*
 * Tests a value with a wrapped Function1 chosen by kind. Kind 0 defers to
 * RecommendModuleActionEvent's matches helper, and any other kind unboxes the function's own
 * Boolean result.
 */
package app.news;

import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FilteringPredicate implements Predicate {

    public final int kind;
    public final Function1 function;

    public FilteringPredicate(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0:
                return RecommendModuleActionEvent.Companion.matches((NewsLookupFunction) this.function, value);
            default:
                // The function must be a NewsLookupFunction. If it returns null instead of a
                // Boolean, booleanValue throws NullPointerException.
                return ((Boolean) ((NewsLookupFunction) this.function).invoke(value)).booleanValue();
        }
    }
}
