package app.news.home

import android.view.View
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.vip.ProductionActivity

internal class MeFragmentClickHandler(
    private val fragment: MeFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Kind 0 expects a NoticeBadgeEvent, and the cast throws on anything else. Any other kind
     * opens the VIP screen and ignores the argument.
     */
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val event = it as NoticeBadgeEvent
                // When the view is gone, the count is not stored either.
                val binding = fragment.binding ?: return
                fragment.noticeNum = event.num
                // This Me layout has no tab title or notice badge: MeFragment's own step for the
                // event (its NoticeBadgeEvent observer's) redraws the red dot.
                fragment.refreshRedBadge()
                // noticeNum is set above, so the activity badge gets the new count.
                val activity = fragment.requireActivity() as? MainActivity
                activity?.refreshMeBadge(fragment.noticeNum)
            }

            else -> fragment.context?.let { ctx ->
                ProductionActivity.Navigator.start(ctx, "Me_VIPBanner")
            }
        }
    }
}
