/*
 * Supplies an object chosen by type: type 0 returns the shared DbNewsRepository, and types 1, 2, 3
 * and any other value each return a fresh LoadingDialogFragment, so only type 0 yields a shared
 * instance.
 */
package app.splash;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity;
import com.telrenia.android.localnews.ui.splash.SplashActivity;
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity;
import com.telrenia.android.localnews.ui.user.UserHomePageActivity;

import kotlin.jvm.functions.Function0;

import news.repository.DbNewsRepository;

public final class PageSupplier implements Function0 {

    public final int type;

    public PageSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int i = SplashActivity.DEFAULT_VALUE;
                // Returns the singleton, so repeated invokes of type 0 give the same object.
                return DbNewsRepository.INSTANCE;
            case 1:
                int i2 = SafetyReportActivity.INITIAL_STATE;
                return new LoadingDialogFragment();
            case 2:
                int i3 = HistoryTaskRankingListActivity.EMPTY_INT;
                return new LoadingDialogFragment();
            case 3:
                int i4 = UserHomePageActivity.DEFAULT_INDEX;
                return new LoadingDialogFragment();
            default:
                // Negative or out-of-range types land here.
                return new LoadingDialogFragment();
        }
    }
}
