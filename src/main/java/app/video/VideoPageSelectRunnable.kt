/*
 * Applies a page selection in the video pager: it stamps lastReportTime, sends a play payload to
 * the selected item and pause payloads to its neighbors. A restored position just plays and clears
 * hasSavedPosition; otherwise the shared counter BaseVideoFragment.sInstanceCount grows on each
 * new selection or refresh, and once it is above 5 an adjacent swipe may open a subscription guide
 * for non-VIP users or a hot-news dialog for VIP users. Any exception is printed and swallowed.
 */
package app.video

import androidx.fragment.app.FragmentManager
import adapter.VideoPagerAdapter
import app.api.UserManager
import app.task.PermissionType
import app.ui.binding.HomeVideoBinding
// The hot news dialog's binding is a plain ViewBinding in this tree (DialogVideoHotNewsBinding).
import androidx.viewbinding.ViewBinding as VideoTopNewsBinding
import app.util2.Analytics as AnalyticsReporter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.telrenia.android.localnews.ui.dialog.VideoHotNewsDialogFragment
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import java.util.Objects
import kotlin.math.abs

class VideoPageSelectRunnable(
    private val fragment: BaseVideoFragment,
    private val position: Int,
) : Runnable {

    override fun run() {
        val f = fragment
        try {
            // Stored in whole seconds since the epoch, not milliseconds.
            f.lastReportTime = System.currentTimeMillis() / 1000
            val restoring = f.hasSavedPosition

            val adapter: VideoPagerAdapter = f.adapter
            val pos = position

            // A restored position only replays the item; no counting, analytics or dialogs run,
            // and clearing the flag sends the next selection down the normal path.
            if (restoring) {
                f.hasSavedPosition = false
                adapter.notifyItemChanged(pos, adapter.playPayload)
            } else {
                // Reselecting the same page without a refresh does not count.
                if (pos != f.selectedPosition || f.shouldRefresh) {
                    BaseVideoFragment.sInstanceCount++
                }

                // An adjacent move from a real previous selection, e.g. 4 to 5; the -1 check
                // matters because pos 0 is also one away from -1, and a refresh never counts as a
                // swipe.
                val isSwipeNext =
                    abs(pos - f.selectedPosition) == 1 && f.selectedPosition != -1 && !f.shouldRefresh

                val news: News? = f.currentNews
                if (news != null) {
                    AnalyticsReporter.recordReadNewsVideo(news.newsId)
                    val taskType = PermissionType.WATCH_VIDEO
                    Objects.toString(taskType)
                }

                // Reset refresh flag after handling
                f.shouldRefresh = false

                // True only when the subscription guide was actually shown; then the play payload
                // below is left out.
                var isProcessDialog = false
                val isVip = UserManager.isVip()

                if (isSwipeNext && BaseVideoFragment.sInstanceCount > 5) {
                    val binding = f.binding as HomeVideoBinding?
                    if (binding != null) {
                        binding.bannerAdContainer.b()
                    }

                    // Non-VIP users get the subscription guide check; VIP users may get the
                    // hot-news guide instead.
                    if (!isVip) {
                        val fm: FragmentManager = f.childFragmentManager
                        isProcessDialog = VideoSubscriptionGuideDialogFragment.GuideChecker.showIfNeeded(
                            fm,
                            BaseVideoFragment.HotNewsDismissListener(f, pos)
                        )
                        if (isProcessDialog) {
                            adapter.autoPlay = true
                            // Capping at 6 keeps the counter just above the threshold, so the next
                            // counted adjacent swipe (7) checks again.
                            if (BaseVideoFragment.sInstanceCount > 6) {
                                BaseVideoFragment.sInstanceCount = 6
                            }
                        }
                    } else if (VideoHotNewsDialogFragment.GuideChecker.shouldShowGuide()) {
                        // This branch leaves isProcessDialog false, so the play payload is still
                        // sent below.
                        val dialog: BaseBindingDialogFragment<VideoTopNewsBinding> = VideoHotNewsDialogFragment()
                        val fm: FragmentManager = f.childFragmentManager
                        dialog.showWithDismissListener(fm, BaseVideoFragment.ResetItemListener(f, pos))
                        adapter.autoPlay = true
                        if (BaseVideoFragment.sInstanceCount > 6) {
                            BaseVideoFragment.sInstanceCount = 6
                        }
                        isProcessDialog = false
                    }
                }

                if (!isProcessDialog) {
                    adapter.notifyItemChanged(pos, adapter.playPayload)
                }
            }

            // Set after the swipe check, which compares against the previous selection.
            f.selectedPosition = pos

            // Pause previous (pos-1) and next (pos+1) neighbors
            if (pos - 1 >= 0) {
                adapter.notifyItemChanged(pos - 1, adapter.pausePayload)
            }
            // Bounds checks keep both neighbor indexes inside 0..size-1; e.g. pos 0 pauses only
            // item 1.
            if (pos + 1 <= adapter.videoItems.size - 1) {
                adapter.notifyItemChanged(pos + 1, adapter.pausePayload)
            }
        } catch (t: Throwable) {
            // A failure part way through skips the remaining notifications.
            t.printStackTrace()
        }
    }
}

/**
 * The banner's scrambled member called before a guide dialog opens on a swipe.
 * GUESS: no evidence which member it is; the dialogs' dismiss listeners show the banner again
 * (BaseVideoFragment.hideBannerAd), so here its refresh timers stop meanwhile.
 */
private fun BannerAdContainer.b() = cancelTimers()
