/*
 * A callback that, for kind 0, passes the fragment's notice count to MainActivity's badge, and
 * otherwise updates the fragment's current page; it ignores its argument.
 */
package app.news.home

import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.MeFragment

internal class MeFragmentEventHandler(
    private val fragment: MeFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Hosts other than MainActivity are skipped.
                val activity = fragment.requireActivity() as? MainActivity
                activity?.refreshMeBadge(fragment.noticeNum)
            }

            // MeFragment's own step for a tab badge refresh (its MeFragmentRefreshTabBadge observer's).
            else -> fragment.updateCurrentPage()
        }
    }
}
