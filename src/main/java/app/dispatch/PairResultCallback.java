/*
 * Handles an activity result by casting it to a kotlin Pair and reading LocalFragment's initial
 * page.
 */
package app.dispatch;

import androidx.activity.result.ActivityResultCallback;

import com.telrenia.android.localnews.ui.home.news.LocalFragment;

import kotlin.Pair;

public final class PairResultCallback implements ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // A result that is not a Pair throws ClassCastException here, while null passes the cast.
        Pair pair = (Pair) result;
        int initialPage = LocalFragment.Companion.getINITIAL_PAGE();
    }
}
