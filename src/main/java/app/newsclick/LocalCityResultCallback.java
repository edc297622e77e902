/*
 * Receives an activity result, casts it to a kotlin Pair, and reads NorLocalFragment's shared
 * pendingNews map, with no other effect.
 */
package app.newsclick;

import androidx.activity.result.ActivityResultCallback;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

public final class LocalCityResultCallback implements ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // A result that is not a Pair makes this cast throw ClassCastException.
        Pair pair = (Pair) obj;
        HashMap<String, Pair<AtomicBoolean, News>> map = NorLocalFragment.pendingNews;
    }
}
