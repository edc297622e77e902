package androidx.activity

import com.telrenia.android.localnews.ui.home.news.LocalFragment

/**
 * A merged callback whose action on [target] is picked by [kind] (the name the decompiled
 * classes give it). Kind 2 is the local feed's load-more, which LocalFragment hands its
 * TrackedFeedScrollListener. GUESS: the tree holds only the call; it does what ForyouFragment's
 * load-more (ActionDispatcher2 kind 0) does for its feed: mark the tracker loading and ask the
 * local view model for the next page (requestNews(1); 0 is the refresh).
 * Not written: kind 4 (FavorVideoFragment's empty-view button, from ActionCallback2 kind 9), whose
 * body the tree does not show; it does nothing.
 */
class e_2(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val fragment = target as LocalFragment
                fragment.exposureTracker?.apply { isLoading = true }
                fragment.localViewModel.requestNews(1)
            }
            else -> Unit
        }
    }
}
