package main

import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.ui.MainActivity

/** Opens the detail of the pushed news [newsId] from the main screen (a news push, from 4). */
class PushNewsRunnable(private val activity: MainActivity, private val newsId: Long) : Runnable {
    override fun run() {
        if (newsId == 0L) return
        activity.isOpeningDetail = true
        NewsDetailLauncher.openPush(activity, 0L, newsId)
    }
}
