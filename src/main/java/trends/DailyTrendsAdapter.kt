package trends

import adapter.TrendAdapter
import app.util2.Analytics
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo

/**
 * The daily trends screen's list (TopDailyTrendsDetailActivity): the Trends tab's ranked rows
 * (TrendAdapter, without its widget tip), a tap on a row opening its news.
 * GUESS: the tree holds no body for this; only its call site. [analytics] is kept as given.
 */
class DailyTrendsAdapter(
    list: List<DailyTrendingNewsInfo>,
    private val analytics: Analytics
) : TrendAdapter(false) {
    init {
        setData(list)
    }
}
