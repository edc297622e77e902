/*
 * Marks its News as read on every click, then reports the click. Mode 0 sends CLICK_NEW_LOCAL_TOP
 * to target as a ClickCallback. Any other mode treats target as a NewsCardHolder, rebinds its
 * status and sends CLICK_NEW through the holder's callback.
 */
package app.localnews.widget

import android.view.View
import app.news.view.ClickEventType
import app.newsfeed.holder.NewsCardHolder
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News

class NewsClickListener(
    val news: News,
    val target: Any,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                news.isRead = 1

                (target as ClickCallback<View, Any, ClickEventType, Unit>).invoke(
                    v!!,
                    news,
                    ClickEventType.CLICK_NEW_LOCAL_TOP
                )
            }

            else -> {
                // isRead is set before bindStatus, so the holder receives the news already marked
                // read.
                news.isRead = 1
                (target as NewsCardHolder).bindStatus(news)

                // The holder keeps its click callback as onClickLister.
                target.onClickLister.invoke(
                    v!!,
                    news,
                    ClickEventType.CLICK_NEW
                )
            }
        }
    }

}
