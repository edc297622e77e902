/*
 * Runs a city search for one keyword and passes each result page to the fragment's search adapter,
 * dropping pages whose keyword no longer matches the trimmed text in the search box.
 */
package app.news.home

import app.ui.binding.SearchBarBinding2
import com.telrenia.android.localnews.ui.home.CitySearchFragment
import kotlinx.coroutines.flow.collectLatest

class CitySearchCoroutine(private val fragment: CitySearchFragment, private val keyword: String) {

    suspend fun start() {
        // The keyword is stored on the adapter before collecting, so a newer search overwrites it
        // and results still arriving for older keywords fail the match below.
        fragment.searchAdapter.searchKeyword = keyword
        fragment.get_viewModel().searchCities(keyword).collectLatest {
            val binding = fragment.binding as SearchBarBinding2?
            val trim = binding?.searchInput?.text.toString().trim()
            fragment.adShown.set(false)
            fragment.noCityShown.set(false)
            // Only show results that still match the current input
            if (trim.isNotEmpty() && fragment.searchAdapter.searchKeyword == trim) {
                fragment.searchAdapter.submitData(it)
            }
        }
    }
}
