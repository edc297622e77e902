/*
 * Submits a fixed city list to the city adapter as static paging data; run suspends, so it needs a
 * coroutine.
 */
package app.settings2

import androidx.paging.PagingData
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.settings.CitySearchActivity

class CityListSubmitJob(val activity: CitySearchActivity, val cities: ArrayList<City>) {
    suspend fun run() {
        activity.cityAdapter.submitData(PagingData.from(cities))
    }
}
