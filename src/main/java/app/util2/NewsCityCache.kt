/*
 * Holds process-wide news lists keyed by city id. cityBindNews removes the item with the given
 * newsId from a copy of that city's list, and stores the copy only when something was actually
 * removed.
 */
package app.util2

import kotlin.lazy as registerProvider
import com.telrenia.android.localnews.model.News
import app.mycontent.FallbackValueProvider

object NewsCityCache {

    val cityNewsCache= HashMap<String,List<News>>()

    init {
        registerProvider(FallbackValueProvider(1))
    }

    fun cityBindNews(newsId:Long, cityId:String){
        var newsList = cityNewsCache[cityId]?.toMutableList()
        if(newsList==null){
            newsList = arrayListOf()
        }
        if(newsList.removeIf { news ->  news.newsId == newsId }){
            cityNewsCache[cityId] = newsList
        }
    }
}
