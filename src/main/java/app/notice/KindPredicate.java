package app.notice;

import com.telrenia.android.localnews.ui.home.MainLocalFragment;

import app.splash.ActivitySubscriptionBinding;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import menu.MenuType;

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
     * Kinds 0 and 3 need a ReverseGeocodeTask delegate, 1 and 2 an ActivitySubscriptionBinding,
     * and the rest a MenuType. Any other delegate throws ClassCastException, and a null result
     * throws on unboxing.
     */
    @Override
    public final boolean test(Object o) {
        Function1 self = this.delegate;
        switch (this.kind) {
            case 0:
                return (Boolean) ((ReverseGeocodeTask) self).invoke(o);
            case 1:
                return ((Boolean) ((ActivitySubscriptionBinding) self).invoke(o));
            case 2:
                String tag = MainLocalFragment.logTag;
                return ((Boolean) ((ActivitySubscriptionBinding) self).invoke(o));
            case 3:
                return (Boolean) ((ReverseGeocodeTask) self).invoke(o);
            default:
                return (Boolean) ((MenuType) self).invoke(o);
        }
    }
}
