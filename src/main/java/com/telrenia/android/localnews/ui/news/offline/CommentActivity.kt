package com.telrenia.android.localnews.ui.news.offline

import android.app.Activity
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.comment.CommentListActivity

/** The comments of a row of the offline list: the app's comment list of that news. */
object CommentActivity {
    fun start(activity: Activity, news: News, position: Int) {
        CommentListActivity.Launcher.start(activity, news.objType, news.newsId)
    }
}
