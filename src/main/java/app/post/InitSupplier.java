/*
 * Supplies one of four lazily requested values through Kotlin's zero-argument function interface,
 * with caseId picking which: Unit, a fresh LoadingDialogFragment, or the NewsDb returned by
 * getInstance for the application context.
 */
package app.post;

import com.telrenia.android.localnews.NewsApplication;
import com.telrenia.android.localnews.db.NewsDb;
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitSupplier implements Function0 {
    public final int caseId;

    public InitSupplier(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return new LoadingDialogFragment();
            case 2:
                return new LoadingDialogFragment();
            // Any id other than 0, 1 or 2 lands here, so both 3 and -1 yield the database.
            default:
                return NewsDb.Companion.getInstance(NewsApplication.Companion.getContext());
        }
    }
}
