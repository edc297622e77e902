package app.callbacks3;

import com.telrenia.android.localnews.NewsApplication;
import com.telrenia.android.localnews.db.NewsDb;
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.push.ForceNewsPushActivity;

import news.repository.DbNewsRepository;

import kotlin.jvm.functions.Function0;

/**
 * Left out of the merged class: kind 1 (a loading dialog after a MediaHomeActivity.INIT_MARKER
 * read; the marker exists nowhere here and nothing builds kind 1).
 */
public final class ActivityDependencyFactory implements Function0 {
    public final int kind;

    public ActivityDependencyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The result type depends on kind, so callers must cast to match.
        switch (this.kind) {
            // Kind 0 and any unlisted kind return the same DbNewsRepository.INSTANCE; the unlisted
            // case reads a marker first.
            case 0:
                return DbNewsRepository.INSTANCE;
            case 2:
                NewsDb.DatabaseProvider databaseProvider = NewsDb.provider;
                // This read runs for class initialization before getApp() is passed to
                // getInstance.
                boolean initialized = NewsApplication.initialized;
                return databaseProvider.getInstance(NewsApplication.Companion.getApp());
            default:
                // Read for its class-initialization side effect.
                int pushMarker = ForceNewsPushActivity.INIT_MARKER;
                return DbNewsRepository.INSTANCE;
        }
    }
}
