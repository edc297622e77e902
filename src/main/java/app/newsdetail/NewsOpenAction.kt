/*
 * Function1 with two jobs chosen by index: 0 sends an open-news report for a News to NewsApi; any
 * other index looks up the second entry of a list in a map and, if a value is found, passes it
 * with the image view to a click callback as a big-image click.
 */
package app.newsdetail

import app.api.NewsApi
import app.news.view.ClickEventType
import android.view.View
import callback2.ClickCallback
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.NewsOpenReq

class NewsOpenAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val index: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            val api = p1 as NewsApi
            val news = first as News
            // Checks run in order, so a voice news counts as 4 even if it is also video; video is
            // 3, text 1, anything else 2.
            val newsType = if (news.isVoiceNews()) 4 else if (news.isVideoNews()) 3 else if (news.isTextNews()) 1 else 2
            var entrance = 0
            // The from string picks the entrance code, 0 when unmatched; push sources also use the
            // fourth value, so "Push" with "16" gives 10 and "Push" with "3" gives 2.
            when (third as String) {
                "NotificationBar" -> entrance = 1
                "Search", "search" -> entrance = 3
                "foryou", "Foryou" -> entrance = 4
                "Topic", "topic" -> entrance = 5
                "Local", "local" -> entrance = 6
                "Weather", "weather" -> entrance = 7
                "ForYou-Top", "top" -> entrance = 8
                "CustomizePush", "Push", "FcmPush", "News_mostdiscussed_Push" -> {
                    entrance = when (fourth as String?) {
                        "15", "16", "17" -> 10
                        else -> 2
                    }
                }
                else -> {
                }
            }
            api.openNews(
                NewsOpenReq(
                    news.newsId,
                    news.objType,
                    newsType,
                    news.categoryId,
                    news.tags,
                    entrance
                )
            )
        }
        else -> {
            (first as Map<Any?, Int>)[(second as List<Any?>)[1]]?.also {
                (third as ClickCallback<View, Any, ClickEventType, Unit>).invoke(fourth as ShapeableImageView, it, ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST)
            }
            Unit
        }
    }

}
