package app.ranking;

import com.telrenia.android.localnews.ui.dialog.LoadingSuccessDialogFragment;
import com.telrenia.android.localnews.ui.settings.CitySearchActivity;
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity;

import kotlin.jvm.functions.Function0;

/**
 * Factory for lazily created instances.
 * kind=0 creates the ranking list adapter, other kinds the loading success dialog.
 */
public final class FragmentFactory implements Function0 {

    /**
     * 0 returns a new RankingListAdapter; any other value returns a new
     * LoadingSuccessDialogFragment. Each call creates a fresh instance, with no caching here.
     */
    public final int kind;

    public FragmentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Ranking list adapter
                int i = HistoryTaskRankingListActivity.EMPTY_INT;
                return new RankingListAdapter();
            default:
                // Loading success dialog
                int j = CitySearchActivity.FROM_NONE;
                return new LoadingSuccessDialogFragment();
        }
    }
}
