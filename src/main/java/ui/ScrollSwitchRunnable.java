/*
 * Moves a news list back to its first item for two fragment types. caseId 0 casts to
 * ElectionDiscussFragment and scrolls only when the flag is set. Any other caseId casts to
 * SubjectNewsFragment, scrolls likewise when flagged, and then calls refreshEmptyState regardless
 * of the flag. Exceptions from the casts, the binding or the scroll are printed and not rethrown.
 */
package ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FragmentNewsListBinding;

import com.telrenia.android.localnews.ui.base.NewsListFragment;
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment;
import com.telrenia.android.localnews.ui.post.SubjectNewsFragment;

public final class ScrollSwitchRunnable implements Runnable {
    public final int caseId;
    public final boolean smoothScroll;
    public final NewsListFragment fragment;

    /**
     * caseId must match the fragment's real class, because run casts without checking.
     */
    public ScrollSwitchRunnable(boolean z, NewsListFragment newsListFragment, int i) {
        this.caseId = i;
        this.smoothScroll = z;
        this.fragment = newsListFragment;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView;
        int i = this.caseId;
        boolean z = this.smoothScroll;
        NewsListFragment newsListFragment = this.fragment;
        switch (i) {
            case 0:
                // A false flag makes this case a no-op.
                if (z) {
                    try {
                        FragmentNewsListBinding binding = (FragmentNewsListBinding) ((ElectionDiscussFragment) newsListFragment).getBinding();
                        if (!(binding == null || (recyclerView = binding.newsList) == null)) {
                            recyclerView.scrollToPosition(0);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                try {
                    // Only the scroll depends on the flag, so new ScrollSwitchRunnable(false,
                    // fragment, 1) just refreshes the empty state.
                    if (z) {
                        FragmentNewsListBinding binding2 = (FragmentNewsListBinding) ((SubjectNewsFragment) newsListFragment).getBinding();
                        if (!(binding2 == null || (recyclerView = binding2.newsList) == null)) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                    ((SubjectNewsFragment) newsListFragment).refreshEmptyState();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
