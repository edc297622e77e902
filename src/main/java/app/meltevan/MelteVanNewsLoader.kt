/*
 * Fills a weather-and-news card for the quick-add activity. News rows are read from the city
 * database off the main thread, and a typed fallback query runs when the main query returns
 * nothing. The card stays hidden when both are empty; otherwise it binds the location name, the
 * cached weather for the current city and a grid adapter over the news rows.
 */
package app.meltevan

import android.view.View
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.ui.binding.WeatherBinding
import adapter.NewsGridAdapter
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MelteVanNewsLoader(
    private val activity: MelteVanQuickAddActivity,
    private val binding: WeatherBinding
) {
    suspend fun update() { // the name MelteVanQuickAddActivity calls
        val listView = binding.list
        val rootView = binding.root

        val newsList = withContext(Dispatchers.IO) {
            activity.lazyCity.value.db.newsDao().getNewsList()
        }.toMutableList()

        // The fallback runs only when the first query returned no rows, so the two result sets are
        // never mixed.
        if (newsList.isEmpty()) {
            newsList += withContext(Dispatchers.IO) {
                activity.lazyCity.value.db.newsDao().getNewsByType(3)
            }
        }

        // Returning here skips all binding, so the loading tip, location and weather views are not
        // touched while the card is hidden.
        if (newsList.isEmpty()) {
            rootView.visibility = View.GONE
            return
        }

        rootView.visibility = View.VISIBLE

        binding.loadingTip.visibility = View.GONE
        listView.visibility = View.VISIBLE

        binding.location.text = CityLocator.getDisplayName()
        
        val city = CityLocator.getCurrentCity()
        // Icon and temperature are set only when cached weather exists; otherwise those views keep
        // whatever they showed before.
        WeatherCache.getLocalWeather(city)?.let { weatherData ->
            binding.icon.setImageResource(weatherData.resId)
            weatherData.main?.let { mainData ->
                binding.tempValue.text = mainData.tempDes
                binding.tempUnit.text = WeatherConst.getUnit()
            }
        }

        listView.adapter = NewsGridAdapter(
            rootView.context,
            newsList
        )
    }
}
