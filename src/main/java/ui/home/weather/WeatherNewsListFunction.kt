/*
 * Handler whose kind picks the work: kind 0 forwards a click to the activity, while other kinds
 * turn a news list into adapter items with ad slots and submit them. A null list submits nothing.
 */
package ui.home.weather

import com.amazon.device.ads.n_2
import com.anythink.basead.b.c.i_2
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import ads3.AdManager as AdSwitch

class WeatherNewsListFunction(
    private val activity: WeatherDetailActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                activity.onViewClicked()
            }

            else -> {
                (p1 as List<News>?)?.let {
                    val list = ArrayList<SmallNews>()
                    // The first item is built with false; after every sixth item an ad item
                    // follows unless ads are skipped, e.g. 13 news give news 1-6, ad 1, news 7-12,
                    // ad 2, news 13, so 15 items.
                    it.forEachIndexed { index, news ->
                        if (index == 0) {
                            list.add(SmallNews.Item(news, false))
                        } else {
                            list.add(SmallNews.Item(news))
                        }
                        // An ad slot after every sixth news item
                        if ((index + 1) % 6 == 0 && !AdSwitch.shouldSkipAds()) {
                            list.add(
                                SmallNews.AdItem(
                                    i_2.c((index + 1) / 6, "Weather_followup_")
                                )
                            )
                        }
                    }
                    activity.newsAdapter?.submitList(list, n_2(activity, 5))
                }
            }
        }
    }

}
