package kotlin.jvm.internal;

/**
 * Scrambled name of kotlin.jvm.internal.Ref.LongRef, which is final and names its field element:
 * the same mutable long holder, with the field under the name of its siblings (f0_2 BooleanRef,
 * h0_2 IntRef, j0_2 ObjectRef). The continuations that keep one (app/mmkv/*NextWeather*) touch no
 * member; LongRef is the reading that the siblings' order gives (between IntRef and ObjectRef).
 */
public final class i0_2 {
    public long n;
}
