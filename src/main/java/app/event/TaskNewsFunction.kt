/*
 * Callback for MainActivity chosen by index. Index 0 resets the Me badge to 0 and starts the
 * bottom bar flow. Any other index attaches a News to guidePopup and decides whether the popup
 * stays in dialogQueue2, then resumes the queue.
 */
package app.event

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment

class TaskNewsFunction(activity: MainActivity, private val index: Int) : Function1<Any?, Unit> {
    private val activity: MainActivity = activity

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // p1 is a TaskCompleteEvent
                activity.refreshMeBadge(0)
                activity.startBottomBarFlow()
            }
            else -> {
                val news = p1 as News?
                if (news == null) {
                    // With no News, the popup is taken out of dialogQueue2 and the queue resumes,
                    // even when guidePopup is null.
                    activity.guidePopup?.let { activity.dialogQueue2.queue.remove(it) }
                    activity.dialogQueue2.resume()
                } else {
                    activity.guidePopup?.let {
                        it.currentNews = news
                        news.toString()
                    }
                    // With a News but a null guidePopup, the queue is left untouched and is not
                    // resumed.
                    if (activity.guidePopup != null) {
                        // A popup that is not yet showing stays queued while the activity is
                        // alive. On the news or local feed it also gets active=false. If the
                        // activity is finishing or destroyed, or the popup is already showing, it
                        // is removed from the queue.
                        if (!activity.isFinishing && !activity.isDestroyed && !activity.guidePopup!!.isShowing) {
                            if (MainActivity.currentTag == NewsFragment::class.java.name || MainActivity.currentTag == MainLocalFragment::class.java.name) {
                                activity.guidePopup?.active = false
                            }
                        } else {
                            activity.guidePopup?.let { activity.dialogQueue2.queue.remove(it) }
                        }
                        // Called whichever branch ran above, once the popup has been kept or
                        // removed.
                        activity.dialogQueue2.resume()
                    }
                }
            }
        }
    }
}
