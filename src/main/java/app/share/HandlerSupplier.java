/*
 * Supplies an object on demand by kind. Kind 0 gives a new Handler bound to the main looper, so
 * work posted to it runs on the UI thread, and any other kind gives a new LoadingDialogFragment.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.share.ShareAppActivity;
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity;

import kotlin.jvm.functions.Function0;

public final class HandlerSupplier implements Function0 {

    public final int kind;

    public HandlerSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int shareIndex = ShareAppActivity.DEFAULT_INDEX;
                return new Handler(Looper.getMainLooper());
            default:
                // Reading this static field initializes CurrentTaskRankingListActivity's class
                // first if it has not run yet.
                int rankingIndex = CurrentTaskRankingListActivity.DEFAULT_INDEX;
                return new LoadingDialogFragment();
        }
    }
}
