/*
 * A stateless function shared through INSTANCE: invoke ignores its argument and, on each call,
 * wraps ShortcutIdUtils.resolve(Empty.LIST) in a new TypeHolder.Result.
 */
package reflect.types;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import app.lang.ShortcutIdUtils;
import common.Empty;

public final class SingletonMapper implements Function1 {
    public static final SingletonMapper INSTANCE = new SingletonMapper();

    @Override
    public final Object invoke(Object object) {
        return new TypeHolder.Result((Collection) ShortcutIdUtils.resolve(Empty.LIST));
    }
}
