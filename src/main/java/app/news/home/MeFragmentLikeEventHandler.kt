/*
 * Routes two MeFragment event callbacks through one function object. When i is 0, a news-like
 * upload success sets forceUpdate2; any other i refreshes the city label after a location change.
 */
package app.news.home

import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadNewsLikeSuccess
import com.telrenia.android.localnews.ui.home.MeFragment

class MeFragmentLikeEventHandler(private val f: MeFragment, private val i: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when(i) {
            0 -> {
                // A payload of any other type throws ClassCastException.
                it as UpLoadNewsLikeSuccess
                f.forceUpdate2 = true
            }
            else -> {
                it as LocationEvent
                // MeFragment's own step for a location change (its LocationEvent observer's).
                f.refreshCityLabel()
            }
        }
        return Unit
    }
}
