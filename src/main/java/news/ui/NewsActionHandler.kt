/*
 * Runs one of two actions chosen by kind and casts the three stored values to fit that action. For
 * kind 0, p1 is the clicked View; only in ReadMode.NORMAL_MODE is it passed to the holder's click
 * callback as a CLICK_SOURCE click on the news, and other modes do nothing. Any other kind sends
 * the three values as admin_name, content and postal_code feedback through the NewsApi passed as
 * p1.
 */
package news.ui

import android.view.View
import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType
import news.list.ReadMode

class NewsActionHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val view = p1 as View
                when (first as ReadMode) {
                    ReadMode.NORMAL_MODE -> {
                        (second as NewsViewHolder).onClickLister(
                            view,
                            third as News,
                            ClickEventType.CLICK_SOURCE
                        )
                        return Unit
                    }
                    else -> {
                        return Unit
                    }
                }
            }
            else -> {
                return (p1 as NewsApi).submitCityFeedback(
                    hashMapOf(
                        ("admin_name" to first as String),
                        ("content" to second as String),
                        ("postal_code" to third as String)
                    )
                )
            }
        }
    }
}
