package app.ui.callback

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util2.AnalyticsReporter
import app.ui.binding.ActivityCurrentTaskRankingListBinding as CurrentTaskBinding
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment

/**
 * Shared callback; [kind] selects the behaviour where one interface serves several targets. The
 * merged class's library interfaces (media3's listener events, Maticoo's player callback, the Amazon
 * SDK's init listener) ran code that no app code starts: they stay out.
 */
class ViewCallback(val target: Any, val kind: Int) :
    NestedScrollView.OnScrollChangeListener,
    SwipeRefreshLayout.OnRefreshListener,
    com.facebook.applinks.b_2.a_2
{

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val location = IntArray(2)
        val binding = target as CurrentTaskBinding
        binding.anchorView.getLocationInWindow(location)
        // Alpha grows with the scroll offset until it reaches the anchor's y position in the window.
        var baseHeight = location[1] * 1.0f
        val offsetRatio = when {
            scrollY >= baseHeight ->{
                1.0f
            }
            scrollY > 0 -> {
                scrollY.toFloat() / baseHeight
            }
            else -> {
                0.0f
            }
        }
        binding.fadeView.alpha = offsetRatio
    }

    override fun onRefresh() {
        // Kind 5 reloads likes. Any other kind refreshes EarthquakeFragment and logs the click as
        // coming from Earthquake.
        when (kind) {
            5 -> {
                (target as MyContentLikeNorFragment).loadComments(true)
            }
            else -> {
                (target as EarthquakeFragment).onPrepare()
                AnalyticsReporter.reportEventWithParams(
                    "Sum_Refresh_Click",
                    "From",
                    "Earthquake"
                )
            }
        }

    }

}
