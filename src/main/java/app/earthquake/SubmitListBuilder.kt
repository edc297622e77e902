/*
 * Flattens grouped earthquake models into rows appended to targetItems, keeping their order;
 * models of other kinds are copied across unchanged.
 */
package app.earthquake

import com.telrenia.android.localnews.model.NewsModel

internal fun buildSubmitList(
    sourceItems: ArrayList<NewsModel>,
    targetItems: ArrayList<NewsModel>,
) {
    sourceItems.forEach {
        if (it is NewsModel.EarthquakeItem) {
            val count = it.list.size
            val latestItem = it.list.firstOrNull()
            // The title takes the group's first entry time, or the current time when the group is
            // empty.
            targetItems.add(NewsModel.EarthquakeTitleItem(latestItem?.timeStamp ?: System.currentTimeMillis()))
            it.list.forEachIndexed { index, detail ->
                targetItems.add(
                    if (index == count - 1) {
                        NewsModel.EarthquakeLastItem(detail)
                    } else {
                        NewsModel.EarthquakeNorItem(detail)
                    }
                )
            }
        } else {
            targetItems.add(it)
        }
    }
}
