/*
 * Restarts the search hint switcher in the fragment header by starting its listening and
 * refreshing its text. It does nothing when the fragment's binding is null.
 */
package app.news.home

import app.ui.binding.FragmentMainLocalBinding
import com.telrenia.android.localnews.ui.home.MainLocalFragment

suspend fun SearchUiCoroutine(fragment: MainLocalFragment) {
    val mainLocalBinding = fragment.let {
        it.binding as FragmentMainLocalBinding?
    }
    mainLocalBinding?.apply {
        headerBinding.searchTextSwitcher.apply {
            startListening()
            refreshText()
        }
    }
}
