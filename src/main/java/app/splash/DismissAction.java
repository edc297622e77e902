/*
 * Runs when the notice permission dialog closes: if permission was allowed, it launches a
 * DismissDialogTask coroutine in the activity's lifecycle scope, and otherwise it dismisses the
 * dialog at once and continues the launch. Both paths return Unit.
 */
package app.splash;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog;

import coroutine.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {

    public final boolean allowed;
    public final BaseSplashActivity viewModel;
    public final NoticePermissionDialog dialog;

    public DismissAction(boolean allowed, BaseSplashActivity viewModel, NoticePermissionDialog dialog) {
        this.allowed = allowed;
        this.viewModel = viewModel;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        DialogFragment fragment = this.dialog;
        boolean allowed = this.allowed;
        BaseSplashActivity self = this.viewModel;
        if (allowed) {
            // The lifecycle scope cancels the task when the activity is destroyed; the two nulls
            // and 3 are passed to CoroutineLauncher unchanged.
            CoroutineLauncher.launch(
                    LifecycleOwnerKt.getLifecycleScope(self), null, null, new DismissDialogTask(fragment, self, null), 3
            );
        } else {
            // dismissAllowingStateLoss does not throw when the activity has already saved its
            // state; continueLaunch runs only after the dismissal.
            fragment.dismissAllowingStateLoss();
            self.continueLaunch();
        }
        return Unit.INSTANCE;
    }
}
