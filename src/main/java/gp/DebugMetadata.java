package gp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Scrambled name of kotlin.coroutines.jvm.internal.DebugMetadata (internal to the stdlib, so Kotlin
 * can't alias it): the same annotation with the members the continuations give, c (class),
 * f (source file), l (line numbers) and m (method).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DebugMetadata {
    String c() default "";

    String f() default "";

    int[] l() default {};

    String m() default "";
}
