/*
 * Runs a city search for a keyword and passes each result to the search adapter, dropping results
 * whose keyword no longer matches the trimmed search box text.
 */
package app.settings2

import androidx.paging.PagingData
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import kotlinx.coroutines.flow.collectLatest

class CitySearchJob(private val activity: CitySearchActivity, private val keyword: String) {
    suspend fun run() {
        activity.searchAdapter.searchKeyword = keyword
        // collectLatest cancels the handling of an earlier result when a newer one arrives, so
        // only the latest result can be submitted.
        activity.viewModel.searchCities(keyword)
            .collectLatest { CitySearchResultJob(activity).run(it) }
    }

    class CitySearchResultJob(private val activity: CitySearchActivity) {
        suspend fun run(sysCityList: PagingData<City>) {
            val keyword = activity.binding.searchInput.text.toString().trim()
            // Both flags are reset on every result, including one that the check below then
            // discards.
            activity.adShown.set(false)
            activity.noCityShown.set(false)
            // Only show results that still match the current input
            if (keyword.isNotEmpty() && keyword == activity.searchAdapter.searchKeyword) {
                activity.searchAdapter.submitData(sysCityList)
            }
        }
    }
}
