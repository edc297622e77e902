/*
 * Scrolls the push-news fragment's list to a stored position when run, in three successive ways:
 * through the layout manager, through the RecyclerView itself, and through
 * KtExtKt.postScrollToPosition. The binding is read again before each step, and each step is
 * skipped on its own when the binding, list or layout manager is null, so a run after the view is
 * gone does nothing and throws nothing.
 */
package app.notice;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FragmentPushNewsBinding;
import app.util2.KtExtKt;

import com.telrenia.android.localnews.ui.BaseBindingFragment;
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment;

/**
 * 滚动
 */
public final class ScrollRunnable implements Runnable {

    public final PushNewsFragment fragment;
    /**
     * Passed unchanged to all three scroll calls; no range check against the adapter's item count
     * is made here.
     */
    public final int position;

    public ScrollRunnable(PushNewsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        BaseBindingFragment fragment = this.fragment;
        int position = this.position;
        RecyclerView.LayoutManager layoutManager;

        FragmentPushNewsBinding binding = ((FragmentPushNewsBinding) fragment.getBinding());
        if (binding != null) {
            RecyclerView list = binding.list;
            if (list != null) {
                layoutManager = list.getLayoutManager();
                if (layoutManager != null) {
                    // A list with no layout manager skips only this step; the two calls below
                    // still run.
                    layoutManager.scrollToPosition(position);
                }
            }
        }

        binding = (FragmentPushNewsBinding) fragment.getBinding();
        if (binding != null) {
            RecyclerView list = binding.list;
            if (list != null) {
                list.scrollToPosition(position);
            }
        }

        binding = (FragmentPushNewsBinding) fragment.getBinding();
        if (binding != null) {
            RecyclerView list = binding.list;
            if (list != null) {
                KtExtKt.postScrollToPosition(list, position);
            }
        }
    }
}
