/*
 * Lazily supplies one of three objects on each invoke, chosen by the type fixed at construction:
 * type 0 gives the news database from NewsDb.provider for the running application, type 1 gives a
 * new LoadingDialogFragment, and any other type gives a new LoadingSuccessDialogFragment.
 */
package app.notice;

import com.telrenia.android.localnews.NewsApplication;
import com.telrenia.android.localnews.db.NewsDb;
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.dialog.LoadingSuccessDialogFragment;

import kotlin.jvm.functions.Function0;

public final class DialogSupplier implements Function0 {

    public final int type;

    public DialogSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                NewsDb.DatabaseProvider provider1 = NewsDb.provider;
                boolean started = NewsApplication.started;
                // The database is obtained from the shared provider with the application returned
                // by the helper.
                return provider1.getDatabase(NewsApplication.NewsApplicationHelper.getApplication());
            case 1:
                return new LoadingDialogFragment();
            // Every type other than 0 and 1, negatives included, lands here.
            default:
                return new LoadingSuccessDialogFragment();
        }
    }
}
