/*
 * Handles click callbacks from the image pager. Events that show or hide the ad layout record the
 * page position in adFlags. If that position is the page on screen, they also show or hide the
 * download button. The back tab event finishes the activity, and every other event type is
 * ignored.
 */
package app.image.save

import android.view.View
import app.news.view.ClickEventType
import app.ui.binding.ProgressPagerBinding
import callback2.ClickCallback
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity

internal class ImageActionHandler(
    private val activity: ImageViewerActivity
) : ClickCallback<View, Any, ClickEventType, Unit> {
    override fun invoke(view: View, data: Any, clickType: ClickEventType) {
        when (clickType) {
            ClickEventType.CLICK_AD_LAYOUT_SHOW -> {
                // The payload must be the page position as an Int, and any other payload is
                // ignored.
                if (data !is Int) return
                activity.adFlags.put(data, true)
                // Events for pages not on screen only update adFlags and leave the button as it
                // is.
                if (data == activity.currentPosition) {
                    val binding = (activity.binding as ProgressPagerBinding)
                    binding.run {
                        actionDownload.visibility = View.VISIBLE
                    }
                }
            }

            ClickEventType.CLICK_AD_LAYOUT_HIDE -> {
                if (data !is Int) return
                // This branch also stores true for the position, the same as the show branch.
                activity.adFlags.put(data, true)
                if (data == activity.currentPosition) {
                    val binding = (activity.binding as ProgressPagerBinding)
                    binding.run {
                        actionDownload.visibility = View.GONE
                    }
                }
            }

            ClickEventType.CLICK_TAB_BACK -> {
                activity.finish()
            }

            else -> {}
        }
    }
}
