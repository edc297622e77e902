package app.settings2

import app.coroutine.c2_2
import app.coroutine.e2_2
import app.coroutine.z0_2
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.settings.LocationActivity
import ls.j_2

class CityDataLoader(
    private val activity: LocationActivity,
    private val cityList: ArrayList<City>
) {
    suspend fun load() {
        // The same cityList feeds both the paging source and e2_2, so both read one list.
        val pagingSource = z0_2.d_2(cityList)
        val pagingFlow = j_2(pagingSource)
        val pagingData = c2_2(
            pagingFlow,
            c2_2.e,
            c2_2.f,
            e2_2(cityList as List<City>)
        )

        activity.cityListAdapter.e(pagingData)
    }
}
