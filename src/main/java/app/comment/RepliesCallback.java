/*
 * Handles two kinds of result for the replies screen, chosen by the branch fixed at construction.
 * With branch 0 the value is taken as a ReplyList: refreshing is stopped, then a coroutine is
 * launched in the activity's lifecycle scope with that list and the activity. Any other branch
 * stores the value as the activity's News. Both paths return Unit.INSTANCE, as Function1 requires
 * a return value.
 */
package app.comment;

import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.network.rsp.comment.ReplyList;
import com.telrenia.android.localnews.ui.comment.RepliesListActivity;

import app.ui.binding.NewsListFragmentBinding;

import coroutine.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("all")
public final class RepliesCallback implements Function1 {
    // 0: a loaded reply list arrives; any other value: the news item arrives
    public final int branch;
    public final RepliesListActivity activity;

    public RepliesCallback(RepliesListActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        RepliesListActivity activity = this.activity;
        switch (branch) {
            case 0:{
                // A value of any other type throws ClassCastException here, before the refresh
                // state is touched.
                ReplyList it = (ReplyList) value;
                // The screen's pull-to-refresh is its binding's swipeRefresh.
                activity.getBinding().swipeRefresh.setRefreshing(false);
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new RepliesListActivity.LoadRepliesCoroutine(it, activity, null), 3);
                return Unit.INSTANCE;
            }
            default:{
                activity.setNews((News) value);
                return Unit.INSTANCE;
            }
        }
    }
}
