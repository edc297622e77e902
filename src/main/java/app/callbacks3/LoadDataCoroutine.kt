/*
 * Loads card news for a CardNewsFragment as a suspend call. It flags the exposure tracker as
 * loading, asks CardNewsRepository for data, then either refreshes the list or, when nothing is
 * shown yet, picks an error or empty state. Unless the fragment has no context, it ends by
 * stopping the refresh spinner and clearing both flags.
 */
package app.callbacks3

import app.util2.isNetworkAvailable
import app.ui.binding.FeedRefreshBinding
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment

internal suspend fun loadDataCoroutine(
  fragment: CardNewsFragment,
  forceReload: Boolean,
) {
  // A fragment with no context is detached, so nothing is loaded and no flag changes.
  fragment.context ?: return
  fragment.exposureTracker?.isLoading = true
  val isSuccess = CardNewsRepository.loadCardNews(forceReload)
  if (isSuccess) {
    fragment.updateNewsList(-1L)
  } else {
    // A failed load keeps any list already shown; only an empty or missing list switches to a
    // state view.
    if ((fragment.feedAdapter?.currentList ?: emptyList()).isEmpty()) {
      // No network gives the error state; a working network with no data gives the empty state.
      if (!fragment.requireContext().isNetworkAvailable()) {
        fragment.showErrorState(-1L, emptyList())
      } else {
        fragment.showEmptyState(-1L, emptyList())
      }
      CardNewsFragment.postRefreshEnd()
    }
  }
  val binding = fragment.binding as FeedRefreshBinding?
  if (binding != null) {
    val refresh = binding.refresh
    if (refresh.isRefreshing) {
      refresh.isRefreshing = false
    }
  }
  fragment.isPageVisible = false
  fragment.exposureTracker?.isLoading = false
}
