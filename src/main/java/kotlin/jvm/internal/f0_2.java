package kotlin.jvm.internal;

/**
 * Scrambled name of kotlin.jvm.internal.Ref.BooleanRef, which is final and names its field
 * element: the same mutable boolean holder, with the field under the name the callers use.
 */
public final class f0_2 {
    public boolean n;
}
