package dk

import android.view.View
import app.push4.BasePushActivity
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity

/**
 * The tap on the lock-screen push card (HistoryTodayNewsLockActivity's notice_root): opens its news.
 * GUESS: the tree holds no body for this; only its call site. It opens the news as the sibling push
 * screens' card taps do (HistoryTodayNewsPushActivity.openMainScreen, a local news).
 */
class NoticeClickListener(
    private val activity: BasePushActivity,
    private val news: News,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.dismissKeyguard()
        activity.startActivity(MainActivity.IntentFactory.createNewsIntent(news, activity.appTag))
        activity.cancelNotificationAndFinish()
    }
}
