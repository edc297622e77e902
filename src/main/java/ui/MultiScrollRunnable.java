/*
 * Moves a news list back to its first item for one of three NewsListFragment subclasses. caseId
 * picks the class the fragment is cast to: 0 for ElectionSingleCandidateFragment, 1 for
 * MissingPersonFragment, and any other value for EarthquakeInfoFragment. The boolean flag gates
 * the scroll, and the last case also calls updateEmptyState whether or not it scrolls. Exceptions,
 * including a ClassCastException when caseId and the fragment's class disagree, are printed and
 * not rethrown.
 */
package ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FragmentNewsListBinding;

import com.telrenia.android.localnews.ui.base.NewsListFragment;
import com.telrenia.android.localnews.ui.election.ElectionSingleCandidateFragment;
import com.telrenia.android.localnews.ui.home.en.MissingPersonFragment;
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoFragment;

public final class MultiScrollRunnable implements Runnable {
    public final int caseId;
    public final boolean smoothScroll;
    public final NewsListFragment fragment;

    /**
     * The fragment must be the subclass that caseId selects, because run casts it without
     * checking.
     */
    public MultiScrollRunnable(boolean z, NewsListFragment newsListFragment, int i) {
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
                // With the flag false, this case does nothing.
                if (z) {
                    try {
                        FragmentNewsListBinding binding = (FragmentNewsListBinding) ((ElectionSingleCandidateFragment) newsListFragment).getBinding();
                        // A null binding or a null list skips the scroll without any error.
                        if (!(binding == null || (recyclerView = binding.newsList) == null)) {
                            // scrollToPosition jumps to the first item without animating.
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
            case 1:
                if (z) {
                    try {
                        FragmentNewsListBinding binding2 = (FragmentNewsListBinding) ((MissingPersonFragment) newsListFragment).getBinding();
                        if (!(binding2 == null || (recyclerView = binding2.newsList) == null)) {
                            recyclerView.scrollToPosition(0);
                            return;
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                try {
                    // Unlike cases 0 and 1, the flag here gates only the scroll, and
                    // updateEmptyState below runs either way.
                    if (z) {
                        FragmentNewsListBinding binding3 = (FragmentNewsListBinding) ((EarthquakeInfoFragment) newsListFragment).getBinding();
                        if (!(binding3 == null || (recyclerView = binding3.newsList) == null)) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                    ((EarthquakeInfoFragment) newsListFragment).updateEmptyState();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
        }
    }
}
