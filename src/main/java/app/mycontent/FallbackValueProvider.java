/*
 * Returns a value chosen by variant when invoked as a Kotlin Function0. Variant 0 builds a new
 * LoadingDialogFragment, variant 1 returns the shared DbNewsRepository instance, and any other
 * variant returns Unit.
 */
package app.mycontent;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;

import news.repository.DbNewsRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FallbackValueProvider implements Function0 {
    public final int variant;

    public FallbackValueProvider(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new LoadingDialogFragment();
            case 1:
                return DbNewsRepository.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
