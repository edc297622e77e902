package androidx.lifecycle;

/** Scrambled name of LifecycleOwnerKt: a() is getLifecycleScope. */
public final class v_2 {
    private v_2() {
    }

    public static LifecycleCoroutineScopeImpl a(LifecycleOwner owner) {
        return (LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
