/*
 * Fills the tip popup's weather card after marking the tip as shown. Cached news is loaded on the
 * IO dispatcher, and when the cache is empty the code falls back to querying news. With no news at
 * all, the card is hidden and the default image is shown; otherwise the card gets the city name,
 * the weather for the current city when it is cached, and a grid of the news.
 */
package app.popup

import android.view.View
import adapter.NewsGridAdapter
import app.location.CityLocator
import app.mmkv.WeatherCache
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AddMelteVanTipPop.setData() {
    NewsMelteVanHelper.tipPopShown = true
    val cached = withContext(Dispatchers.IO) { this@setData.lazyHelper.value.db.newsDao().queryCachedNews() }
    val data = cached.toMutableList()
    if (data.isEmpty())
        // This fallback query runs on the calling dispatcher, not on IO like the cached query.
        data.addAll(lazyHelper.value.db.newsDao().queryNews(2))
    binding.apply {
        weather.root.run {
            if (data.isEmpty()) {
                visibility = View.GONE
                clDefImg.visibility = View.VISIBLE
            } else {
                visibility = View.VISIBLE
                clDefImg.visibility = View.GONE
                weather.apply {
                    location.text = CityLocator.displayName
                    WeatherCache.getLocalWeather(CityLocator.currentCity)?.let {
                        icon.setImageResource(it.resId)
                        it.main?.let { main ->
                            tempValue.text = main.tempDes
                            tempUnit.text = WeatherConst.unit
                        }
                    }
                    list.adapter = NewsGridAdapter(root.context, data)
                }
            }
        }
    }
}
