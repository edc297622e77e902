/*
 * Builds a fresh LoadingDialogFragment every time it is invoked as a Kotlin Function0. Both switch
 * branches do the same thing, so the variant does not change the result.
 */
package app.mycontent;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;

import kotlin.jvm.functions.Function0;

public final class LoadingDialogFactory implements Function0 {
    public final int variant;

    public LoadingDialogFactory(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new LoadingDialogFragment();
            default:
                return new LoadingDialogFragment();
        }
    }
}
