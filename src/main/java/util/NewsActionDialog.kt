package util

import android.app.Activity
import com.telrenia.android.localnews.model.News

/** Opens the action dialog of [news] (push action 58 on the news detail screen). */
fun openNewsActionDialog(activity: Activity, news: News) {
    // GUESS: the tree holds no body for this; only its call site
}
