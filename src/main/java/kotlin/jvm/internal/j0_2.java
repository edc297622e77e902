package kotlin.jvm.internal;

/**
 * Scrambled name of kotlin.jvm.internal.Ref.ObjectRef, which is final and names its field
 * element: the same mutable reference holder, with the field under the name the callers use.
 */
public final class j0_2 {
    public Object n;
}
