/*
 * Turns the activity's cached push data into News objects. FCM pushes are decoded from
 * morningNewsJson into PushNews and copied field by field, while other pushes are looked up by id
 * in the repository. Results are appended to the activity's newsList, and that same list is
 * returned, so anything it held before the call stays in front.
 */
package com.telrenia.android.localnews.ui.push

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushNews

import app.util3.HashUtil as GsonUtils

class LoadNewsCoroutine(private val activity: ListenNewsPushActivity) {

    suspend operator fun invoke(): MutableList<News> {
        if (activity.pushFromFcm) {
            // An empty JSON string or any parse error gives null, and then no news are added.
            val morningNewsList = runCatching {
                if (activity.morningNewsJson.isNotEmpty()) {
                    GsonUtils.getGson().fromJson<MutableList<PushNews>>(
                        activity.morningNewsJson, object : TypeToken<MutableList<PushNews>>() {}.type
                    ) as MutableList<PushNews>
                } else {
                    null
                }
            }.getOrNull()
            morningNewsList?.run {
                for (item in morningNewsList) {
                    activity.newsList.add(News().apply {
                        // Both imgUrl and thumbnailUrl take the item's imgUrl.
                        newsId = item.newsId.toLong()
                        pushNewsType = item.newsType
                        pushGroup = item.group
                        resId = item.resId
                        title = item.title
                        imgUrl = item.imgUrl
                        thumbnailUrl = item.imgUrl
                    })
                }
            }
        } else {
            // Ids with no stored news are skipped; the rest keep the order of newsIds, so ids [5,
            // 9, 7] with 9 missing give news 5 then 7.
            activity.newsIds?.run {
                for (id in this) {
                    val news = activity.repository.getNewsByNewsId(id)
                    if (news != null) {
                        activity.newsList.add(news)
                    }
                }
            }
        }
        return activity.newsList
    }

}
