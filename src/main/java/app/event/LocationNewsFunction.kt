/*
 * Callback for MainActivity chosen by index. Index 0 runs LocationModifyCoroutine for a
 * LocationModifyOpenEvent inside the activity's lifecycleScope. Any other index passes a News to
 * newsDispatcher together with a PostContentHandler.
 */
package app.event

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.launch

class LocationNewsFunction(activity: MainActivity, private val index: Int) : Function1<Any?, Unit> {
    private val activity: MainActivity = activity

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // The cast does not check index: a payload of another type throws
                // ClassCastException.
                val event = p1 as LocationModifyOpenEvent
                activity.lifecycleScope.launch {
                    LocationModifyCoroutine(event, activity).invoke(this)
                }
            }
            else -> {
                // A null News or a null newsDispatcher makes this a no-op.
                val post = p1 as News?
                if (post != null) {
                    activity.newsDispatcher?.setData(
                        post,
                        PostContentHandler(activity, 1)
                    )
                }
            }
        }
    }
}
