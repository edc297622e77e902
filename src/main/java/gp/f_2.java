package gp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** kotlin.coroutines.jvm.internal.DebugMetadata under a second scrambled name: see {@link DebugMetadata}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface f_2 {
    String c() default "";

    String f() default "";

    int[] l() default {};

    String m() default "";
}
