package kotlin.jvm.internal;

/**
 * Scrambled name of kotlin.jvm.internal.Ref.IntRef, which is final and names its field element:
 * the same mutable int holder, with the field under the name the callers use.
 */
public final class h0_2 {
    public int n;
}
