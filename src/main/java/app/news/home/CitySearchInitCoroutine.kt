/*
 * Hands a fixed list of cities to the city adapter as one static page of paging data.
 */
package app.news.home

import androidx.paging.PagingData
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.home.CitySearchFragment

// 来自: CitySearchFragment.kt
// 类型: suspend (协程)
suspend fun initCities(fragment: CitySearchFragment, cities: ArrayList<City>) {
    // 由固定的城市列表构建分页数据
    val pagingData = PagingData.from(cities)

    fragment.getCityAdapter().submitData(pagingData)
}
