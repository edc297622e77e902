package kotlin.jvm.internal;

/** Scrambled name of kotlin.jvm.internal.FunctionReferenceImpl. */
public class p_2 extends FunctionReferenceImpl {
    public p_2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
