package app.notice;

import com.telrenia.android.localnews.ui.home.MainLocalFragment;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * 类型谓词
 */
public final class KindPredicate implements Predicate {

    public final int kind;
    public final Function1 delegate;

    public KindPredicate(int kind, Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Every kind asks the delegate (the merged function classes the callers pass, e.g. the
     * blocked list's NewsTaskFunction matcher for kind 3); a null or non-Boolean result throws.
     */
    @Override
    public final boolean test(Object o) {
        Function1 self = this.delegate;
        switch (this.kind) {
            case 0:
                return (Boolean) self.invoke(o);
            case 1:
                return ((Boolean) self.invoke(o));
            case 2:
                String tag = MainLocalFragment.logTag;
                return ((Boolean) self.invoke(o));
            case 3:
                return (Boolean) self.invoke(o);
            default:
                return (Boolean) self.invoke(o);
        }
    }
}
