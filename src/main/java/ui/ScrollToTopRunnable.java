/*
 * Moves an ElectionCandidateFragment's news list to its first item when run, but only if the flag
 * given at construction is true; otherwise run does nothing.
 */
package ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FragmentNewsListBinding;

import com.telrenia.android.localnews.ui.election.ElectionCandidateFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final boolean smoothScroll;
    public final ElectionCandidateFragment fragment;

    public ScrollToTopRunnable(boolean z, ElectionCandidateFragment electionCandidateFragment) {
        this.smoothScroll = z;
        this.fragment = electionCandidateFragment;
    }

    @Override
    public final void run() {
        boolean smoothScroll = this.smoothScroll;
        ElectionCandidateFragment this_immediateScrollToTop = this.fragment;
        if (smoothScroll) {
            try {
                FragmentNewsListBinding binding = (FragmentNewsListBinding) this_immediateScrollToTop.getBinding();
                // A null binding or a null list makes the run a no-op instead of an error.
                if (binding != null) {
                    RecyclerView recyclerView = binding.newsList;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
