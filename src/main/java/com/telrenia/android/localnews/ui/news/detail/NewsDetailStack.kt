package com.telrenia.android.localnews.ui.news.detail

import android.app.Activity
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
}
