/*
 * Builds the morning/night paper push screen from up to three news items. Items come either from
 * the JSON carried by an FCM push, copied field by field into News objects, or from repository
 * lookups of stored ids. Both paths append to the activity's newsItems. An empty result dismisses
 * the push before any view work. Otherwise a main-thread block binds rows one to three, loads
 * cover images only on Wi-Fi, and hides rows two and three when there are too few items.
 */
package app.push4

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resource.DrawableIds
import resource.ResourceIds
import net.NetworkUtils
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import app.util3.HashUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushNews
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MorningNightPaperLoadCoroutine(
    private val activity: MorningNightPaperActivity
) {
    suspend operator fun invoke() {
        val push = activity
        // Checked once up front; this one value decides image loading for every row.
        val isWifi = NetworkUtils.isWifi(push.applicationContext)
        if (push.fromFcm) {
            var pushNews: List<PushNews>? = null
            // Any parse failure is swallowed and leaves pushNews null, so a bad payload ends in
            // dismissPush below instead of propagating.
            try {
                if (!TextUtils.isEmpty(push.newsJson)) {
                    val gson: Gson = HashUtil.getGson()
                    // PushNewsListType supplies the generic List<PushNews> type that Gson needs to
                    // build the list.
                    pushNews = gson.fromJson(push.newsJson, PushNewsListType().type)
                }
            } catch (t: Throwable) {
            }
            if (pushNews != null) {
                for (pn in pushNews) {
                    push.newsItems.add(
                        News().apply {
                            // The push id is widened with toLong(), and thumbnailUrl is filled
                            // from imgUrl as well.
                            newsId = pn.newsId.toLong()
                            pushNewsType = pn.newsType
                            pushGroup = pn.group
                            resId = pn.resId
                            title = pn.title
                            orgImgUrl = pn.orgImgUrl
                            imgUrl = pn.imgUrl
                            thumbnailUrl = pn.imgUrl
                        }
                    )
                }
            }
        } else {
            // Each id is cast to Number, so any numeric element type works, while a non-numeric
            // element throws ClassCastException. Ids with no stored news are skipped.
            push.newsList?.forEach { id ->
                push.newsRepository.getNewsByNewsId((id as Number).toLong())?.let {
                    push.newsItems.add(it)
                }
            }
        }

        // Covers both a null list and a lookup that found nothing, e.g. three ids of which none
        // are stored.
        if (push.newsItems.isNullOrEmpty()) {
            push.dismissPush()
            return
        }

        // All view binding runs here on the main dispatcher, with NewsCoroutines.exceptionHandler
        // added to the context.
        withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
            val es = push.newsItems
            if (es != null) {
                if (es.size > 0) {
                    es[0].apply {
                        // Off Wi-Fi no image request is made for any row, so the image views are
                        // left untouched.
                        if (isWifi) {
                            if (hasCover()) {
                                // Requests orgImgUrl with imgUrl as a thumbnail request. If that
                                // thumbnail request fails, ic_hot_push is shown in its place.
                                Glide.with(push)
                                    .load(orgImgUrl)
                                    .placeholder(DrawableIds.small_news_loading)
                                    .thumbnail(
                                        Glide.with(push)
                                            .load(imgUrl)
                                            .error(DrawableIds.ic_hot_push)
                                    )
                                    .into(push.findViewById<ImageView>(ResourceIds.iv_news_1))
                            } else {
                                // Without a cover the fallback icon is set directly; the nullable
                                // lookup skips a missing view.
                                push.findViewById<ImageView?>(ResourceIds.iv_news_1)
                                    ?.setImageResource(DrawableIds.ic_hot_push)
                            }
                        }
                        push.findViewById<TextView?>(ResourceIds.tv_title1)?.text = title
                        push.findViewById<ConstraintLayout?>(ResourceIds.ll_top1)
                            ?.setDebouncedClickListener {
                                // this@apply is the first News item, not the clicked view.
                                push.onNewsClick(this@apply)
                            }
                    }
                    // With exactly two items, row two is shown and row three is hidden by the else
                    // branch further down.
                    if (es.size > 1) {
                        val news2 = es[1]
                        push.findViewById<ConstraintLayout?>(ResourceIds.ll_top2)?.apply {
                            // Set visible on every bind, so row two appears whenever a second item
                            // exists.
                            visibility = View.VISIBLE
                            setOnClickListener {
                                push.onNewsClick(news2)
                            }
                        }
                        if (isWifi) {
                            if (news2.hasCover()) {
                                Glide.with(push)
                                    .load(news2.orgImgUrl)
                                    .placeholder(DrawableIds.small_news_loading)
                                    .thumbnail(
                                        Glide.with(push)
                                            .load(news2.imgUrl)
                                            .error(DrawableIds.ic_hot_push)
                                    )
                                    .into(push.findViewById<ImageView>(ResourceIds.iv_news_2))
                            } else {
                                push.findViewById<ImageView?>(ResourceIds.iv_news_2)
                                    ?.setImageResource(DrawableIds.ic_hot_push)
                            }
                        } else {
                            // Off Wi-Fi the second title gets maxLines 2; on Wi-Fi its maxLines is
                            // left as it is.
                            push.findViewById<TextView?>(ResourceIds.tv_title2)?.maxLines = 2
                        }
                        push.findViewById<TextView?>(ResourceIds.tv_title2)?.text = news2.title
                    } else {
                        push.findViewById<ConstraintLayout?>(ResourceIds.ll_top2)?.visibility =
                            View.GONE
                    }
                    if (es.size > 2) {
                        val news3 = es[2]
                        // Unlike row two, row three is never set VISIBLE here, so it keeps
                        // whatever visibility it already has.
                        push.findViewById<ConstraintLayout?>(ResourceIds.ll_top3)?.setOnClickListener {
                            push.onNewsClick(news3)
                        }
                        if (isWifi) {
                            if (news3.hasCover()) {
                                Glide.with(push)
                                    .load(news3.orgImgUrl)
                                    .placeholder(DrawableIds.small_news_loading)
                                    .thumbnail(
                                        Glide.with(push)
                                            .load(news3.imgUrl)
                                            .error(DrawableIds.ic_hot_push)
                                    )
                                    .into(push.findViewById<ImageView>(ResourceIds.iv_news_3))
                            } else {
                                push.findViewById<ImageView?>(ResourceIds.iv_news_3)
                                    ?.setImageResource(DrawableIds.ic_hot_push)
                            }
                        } else {
                            push.findViewById<TextView?>(ResourceIds.tv_title3)?.maxLines = 2
                        }
                        push.findViewById<TextView?>(ResourceIds.tv_title3)?.text = news3.title
                    } else {
                        push.findViewById<ConstraintLayout?>(ResourceIds.ll_top3)?.visibility =
                            View.GONE
                    }
                } else {
                    // Reached only when the list is non-null yet empty at this point.
                    push.finish()
                }
            }
        }
    }
}
