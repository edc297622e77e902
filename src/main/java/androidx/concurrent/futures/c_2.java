package androidx.concurrent.futures;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

/**
 * Scrambled compiler-made helper: built with a kind, the fragment-result listener that kind stands
 * for.
 */
public final class c_2 implements FragmentResultListener {
    private final int kind;

    private c_2() {
        this.kind = -1;
    }

    /**
     * Kind 19: MainActivity's listener for the "CommonDialog" key. GUESS: no body is in the tree;
     * the dialogs that post under this key (confirm/cancel) have already closed themselves, and
     * MainActivity shows none of them, so the result needs nothing more.
     */
    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
    }
}
