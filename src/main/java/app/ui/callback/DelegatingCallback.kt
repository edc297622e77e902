package app.ui.callback

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resource.StringRes
import app.ui.binding.MainBottomBarBinding
import app.util2.AnalyticsReporter
import app.util2.CoroutineErrorHandler as CoroutineErrors
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.fragment.app.FragmentResultListener
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.election.ElectionHomeFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment
import adapter.EarthquakeViewModel
import coroutine.CoroutineLauncher
import coroutines.DispatcherPool
import kj.markUnRead
import kj.markUnVideoRead
import kj.ReadNewsViewModel

/**
 * Shared callback; [kind] selects the behaviour where one interface serves several targets. The
 * merged class's library interfaces (media3's listener events, the transport scheduler's guarded
 * section, the Vungle platform's app-set id, Maticoo's player callbacks) ran code that no app code
 * starts: they stay out.
 */
class DelegatingCallback(val target: Any, val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener,
    FragmentResultListener,
    TabLayoutMediator.TabConfigurationStrategy
{

    override fun onRefresh() {
        // Kind 3 is ForyouFragment and kind 8 is MyContentCommentVideoFragment. Any other kind
        // must be a NewsListFragment whose view model is an EarthquakeViewModel.
        when (kind) {
            3 -> {
                target as ForyouFragment
                target.onPrepare()
                AnalyticsReporter.reportEventWithParams(
                    "Sum_Refresh_Click",
                    "From",
                    target.getString(StringRes.App_Home_Foryou)
                )
            }
            8 -> {
                target as MyContentCommentVideoFragment
                target.loadComments(true)
            }
            else -> {
                target as NewsListFragment
                // Order matters: the view model is reset first, then onPrepare reloads from that
                // cleared state.
                val viewModel = target.lazyListener.value as EarthquakeViewModel
                viewModel.reset()
                target.onPrepare()
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = result.getString("action")
        // Only the "confirm" action does anything. A missing or different action is ignored.
        if (action == "confirm") {
            target as ReadNewsActivity
            // Pager page 0 is the news tab. Any other page is treated as the video tab.
            val currentItem = (target.binding as MainBottomBarBinding).pager.currentItem
            val value: ReadNewsViewModel = target.viewModel
            // Mark the selected items of the visible tab as unread in the background.
            if (currentItem == 0) {
                val newsIds = target.newsFragment.selectedNewsIds
                // Both launches use the view model's scope with the background dispatcher and the
                // shared error handler. The marking then ends with the view model, and failures go
                // to that handler.
                CoroutineLauncher.launch(
                    value.viewModelScope,
                    DispatcherPool.background + CoroutineErrors.handler,
                    null,
                    { value.markUnRead(newsIds) },
                    2
                )
            } else {
                val videoIds = target.videoFragment.getSelectedNewsIds()
                CoroutineLauncher.launch(
                    value.viewModelScope,
                    DispatcherPool.background + CoroutineErrors.handler,
                    null,
                    { value.markUnVideoRead(videoIds) },
                    2
                )
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            9 -> {
                target as UserContentFragment
                // Positions 0 and 1 have fixed titles. Every higher position gets the last title.
                tab.setText(when (position) {
                    0 -> target.getString(StringRes.App_Post_24)
                    1 -> target.getString(StringRes.App_Comment)
                    else -> target.getString(StringRes.App_Like)
                })
            }
            else -> {
                target as ElectionHomeFragment
                tab.setText(when (position) {
                    0 -> target.getString(StringRes.App_Candidate)
                    1 -> target.getString(StringRes.App_Schedule)
                    else -> target.getString(StringRes.App_Forum)
                })
            }
        }

    }

}
