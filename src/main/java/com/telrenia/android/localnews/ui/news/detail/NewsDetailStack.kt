package com.telrenia.android.localnews.ui.news.detail

import android.app.Activity
import com.telrenia.android.localnews.model.News
import java.lang.ref.WeakReference

/**
 * The news detail pages open now: each NewsDetailActivity adds itself when it starts and takes
 * itself out in onDestroy; newsIdMap keeps the first news id opened under each auto id while any
 * detail page is open.
 */
object NewsDetailStack {
    val activities = ArrayList<WeakReference<Activity>>()
    val newsIdMap = HashMap<Long, Long>()

    /** Closes every detail page still open. */
    fun finishAll() {
        val open = activities.mapNotNull { it.get() }
        activities.clear()
        open.forEach { if (!it.isFinishing) it.finish() }
        newsIdMap.clear()
    }

    /**
     * Opens the news after [news] from [activity] (a left swipe, once an interstitial closed or
     * was shown); the rest are the current page's own extras.
     */
    fun openNextNews(
        activity: Activity, news: News, fromType: Int, searchKey: String, autoId: Long,
        from: String, newsId: Long, categoryId: Int
    ) {
        // GUESS: the tree holds no body for this; only its call site
    }
}
