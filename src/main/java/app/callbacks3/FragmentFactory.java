package app.callbacks3;

import com.telrenia.android.localnews.NewsApplication;
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity;
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity;

import app.ranking.RankingListAdapter;

import kotlin.jvm.functions.Function0;

public final class FragmentFactory implements Function0 {
    public final int kind;

    public FragmentFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The result type depends on kind, so callers must cast to match the kind they built.
     */
    @Override
    public final Object invoke() {
        // Kinds 0, 1, 5 and any unlisted kind all produce a new LoadingDialogFragment. Kind 1 also
        // reads its marker first.
        switch (this.kind) {
            case 0:
                return new LoadingDialogFragment();
            case 1:
                // Read for its class-initialization side effect.
                int banMarker = BanAppealActivity.INIT_MARKER;
                return new LoadingDialogFragment();
            case 2:
                // Read for its class-initialization side effect.
                int rankingMarker = CurrentTaskRankingListActivity.INIT_MARKER;
                return new RankingListAdapter();
            case 3:
                // Kind 3 returns the shared Boolean.TRUE, not a fragment.
                return Boolean.TRUE;
            case 4:
                // Like the markers, this static read runs for class initialization before getApp()
                // is used. Its value is not used. (The receiver's deleteAction is not read here:
                // it is a Kotlin lazy whose initializer is this kind, so reading it would recurse.)
                boolean initialized = NewsApplication.initialized;
                return NewsApplication.Companion.getApp().getPackageName() + ".SHORTCUT_PUSH_DELETED";
            case 5:
                return new LoadingDialogFragment();
            default:
                return new LoadingDialogFragment();
        }
    }
}
