/*
 * Supplies a value on demand, chosen by the kind set at construction. Kinds 0 and 3 give a new
 * LoadingDialogFragment, kinds 1 and 2 give the shared DbNewsRepository instance, and every other
 * kind gives Unit.
 */
package app.share;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.share.ShareAppActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import news.repository.DbNewsRepository;

public final class DialogSupplier implements Function0 {

    public final int kind;

    public DialogSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reading the static field initializes ShareAppActivity's class if it has not run
                // yet, and the local is never read afterwards.
                int shareIndex = ShareAppActivity.DEFAULT_INDEX;
                return new LoadingDialogFragment();
            case 1:
                return DbNewsRepository.INSTANCE;
            case 2:
                return DbNewsRepository.INSTANCE;
            case 3:
                return new LoadingDialogFragment();
            default:
                return Unit.INSTANCE;
        }
    }
}
