/*
 * Click callback for MainActivity chosen by index. Index 0 reports a CrimeMap_Click whose From
 * value is taken from the current fragment tag. It then opens ZalveVanActivity with from=icon and
 * records that the map was opened. Any other index queues a ViewUpdateTask as a pre-draw action on
 * the activity's root view.
 */
package app.event

import android.content.Intent
import app.display.ViewUpdateTask
import viewutils.KeyboardUtils
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import main.KEY_ACTION_MAP_OPENED
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.post.PostFeedFragment

class MainClickFunction(activity: MainActivity, private val index: Int) : Function1<Any?, Unit> {
    private val activity: MainActivity = activity

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // p1 is the clicked crime map icon
                val from = when (MainActivity.currentTag) {
                    NewsFragment::class.java.name -> "Foryou"
                    MainLocalFragment::class.java.name -> "Local"
                    PostFeedFragment::class.java.name -> "Post_Feed"
                    else -> "Home"
                }
                // From follows MainActivity.currentTag. For example, a tag equal to
                // PostFeedFragment's class name gives Post_Feed, while a null or unknown tag gives
                // Home.
                AnalyticsReporter.reportEventWithParams("CrimeMap_Click", "From", from)
                val intent = Intent(activity, ZalveVanActivity::class.java).apply {
                    putExtra("from", "icon")
                }
                // The opened flag is written right after startActivity returns, not when the map
                // screen has finished opening.
                activity.startActivity(intent)
                // The map action's dot (updateActionMapDot) goes once the map has been opened.
                MmkvHelper.putBoolean(KEY_ACTION_MAP_OPENED, true)
            }
            else -> {
                // p1 is a HistoryTodayDialogEvent
                val root = activity.binding.root
                // The task is handed to addPreDrawAction with the root view rather than run at
                // once.
                KeyboardUtils.addPreDrawAction(
                    root,
                    ViewUpdateTask(root, activity)
                )
            }
        }
    }
}
