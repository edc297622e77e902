package androidx.fragment.app;

/** Scrambled name of the fragment transaction (BackStackRecord) that a FragmentManager begins. */
public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }

    public a_2 j(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public a_2 m(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int f(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
