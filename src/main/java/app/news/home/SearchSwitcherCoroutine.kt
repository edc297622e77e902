package app.news.home

import app.ui.binding.NewsFragmentBinding
import com.telrenia.android.localnews.ui.home.NewsFragment

class SearchSwitcherCoroutine(private val fragment: NewsFragment) {
    suspend fun start() {
        (fragment.binding as NewsFragmentBinding?)?.searchBar?.switcher?.apply {
            // The text is refreshed only after startListening returns; a null binding skips both.
            startListening()
            refreshText()
        }
    }
}
