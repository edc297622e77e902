package kotlin.jvm.internal;

import kotlin.reflect.KClass;

/**
 * Scrambled name of kotlin.jvm.internal.ReflectionFactory: b() is its getOrCreateKotlinClass().
 */
public class l0_2 extends ReflectionFactory {
    public KClass b(Class javaClass) {
        return getOrCreateKotlinClass(javaClass);
    }
}
