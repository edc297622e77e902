/*
 * Starts a StarClickCoroutine for the given mode in the fragment's lifecycle scope, so the
 * coroutine is cancelled when the fragment's lifecycle is destroyed.
 */
package app.dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.ui.dialog.RateDialogFragment;
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment.StarClickCoroutine;

import coroutine.CoroutineLauncher;

public final class RateDialogRunnable implements Runnable {

    public final RateDialogFragment fragment;

    /**
     * Passed unchanged to the coroutine each time run is called.
     */
    public final int mode;

    public RateDialogRunnable(RateDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        RateDialogFragment owner = this.fragment;
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(owner), null, null,
                new StarClickCoroutine(owner, mode, null), 3);
    }

}
