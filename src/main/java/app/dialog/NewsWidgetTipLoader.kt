/*
 * Fills the weather-and-news section of the widget tip dialog. It loads topic news and falls back
 * to news of one type when there are none. It then shows the list with the current city's cached
 * weather, or hides the section when both queries return nothing.
 */
package app.dialog

import android.view.View
import adapter.NewsGridAdapter
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.ui.binding.DialogAddTopNewsWidgetTipBinding
import com.telrenia.android.localnews.ui.dialog.AddTopNewsWidgetTipDialog
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从 [AddTopNewsWidgetTipDialog] 中拆分的新闻列表与天气加载逻辑
 */
class NewsWidgetTipLoader(
    private val dialog: AddTopNewsWidgetTipDialog,
    private val tipBinding: DialogAddTopNewsWidgetTipBinding
) {
    suspend operator fun invoke() {
        val news =
            (withContext(Dispatchers.IO) { dialog.newsRepository.db.newsDao().loadNewsTopics() })
                .toMutableList()
        // The fallback query is not wrapped in withContext, so it runs in the caller's context.
        if (news.isEmpty()) news.addAll(
            dialog.newsRepository.db.newsDao().loadNewsByType(3)
        )
        tipBinding.weather.apply {
            if (news.isEmpty()) {
                root.visibility = View.GONE
            } else {
                root.visibility = View.VISIBLE
                tvLoadingTip.visibility = View.GONE
                listView.visibility = View.VISIBLE
                location.text = CityLocator.getDisplayName()
                val city = CityLocator.getCurrentCity()
                val weatherInfo = WeatherCache.getLocalWeather(city)
                // With no cached weather, the icon and temperature keep their layout values; with
                // weather but no main part, only the icon changes.
                weatherInfo?.let {
                    icon.setImageResource(it.resId)
                    it.main?.let { main ->
                        tempValue.text = main.tempDes
                        val unit = WeatherConst.getUnit()
                        tempUnit.text = unit
                    }
                }
                listView.adapter = NewsGridAdapter(root.context, news)
            }
        }
    }
}
