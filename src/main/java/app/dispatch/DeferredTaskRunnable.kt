package app.dispatch

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.T0
import androidx.recyclerview.widget.U0
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBInterstitialActivity
import com.maticoo.sdk.om.OmSession
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import app.ui.binding.AppBarListBinding
import app.ui.binding.CommentInputBinding
import app.ui.binding.RecyclerRefreshBinding2
import app.ui.binding.WeatherScreenBinding
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * Delayed runnable dispatcher. The merged class's kind 3 (a TopOn SDK internal) and its last kind
 * (media3's player view) ran library code that no app code starts: they stay out. So does kind 8
 * (BaseAdCache's 50 s waterfall timeout): only that ad loader builds it, and it stays out of the
 * build.
 */
class DeferredTaskRunnable(
    private val kind: Int,
    private val target: Any
) : Runnable {

    /** The same runnable as built by the callers that give the target first. */
    constructor(target: Any, kind: Int) : this(kind, target)

    /**
     * kind selects both the target's type and the action. A target of another type throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> { // PreferenceFragment refresh
                val frag = target as PreferenceFragment
                val bind = frag.binding as RecyclerRefreshBinding2?
                if (bind != null) {
                    // The follow-up is posted only while the binding exists, and it runs 500 ms
                    // later on the list.
                    bind.list?.postDelayed({ frag.reportVisibleItems() }, 500L)
                }
            }
            1 -> { // ApsInterstitialActivity
                ApsInterstitialActivity.b(target as ApsInterstitialActivity)
            }
            2 -> { // DTBInterstitialActivity
                DTBInterstitialActivity.a(target as DTBInterstitialActivity)
            }
            4 -> { // OmSession
                OmSession.a(target as OmSession)
            }
            5 -> { // VungleThreadPoolExecutor
                VungleThreadPoolExecutor.a(target as VungleThreadPoolExecutor)
            }
            6 -> { // WeatherDetailActivity visible item update
                val recyclerView = ((target as WeatherDetailActivity).binding as WeatherScreenBinding).recycler
                val layoutMgr = recyclerView.layoutManager
                // Visible items are updated only for a LinearLayoutManager; other layout managers
                // are skipped.
                if (layoutMgr is LinearLayoutManager) {
                    val lm = layoutMgr
                    WeatherDetailActivity.reportVisibleNews(recyclerView, lm.T0(), lm.U0(), lm)
                }
            }
            7 -> { // TopicFragment refresh
                val frag = target as TopicFragment
                val bind = frag.binding as AppBarListBinding?
                if (bind != null) {
                    bind.appBar.setExpanded(true, true)
                }
                val viewModel = frag.tagViewModel
                // The search keyword is cleared so the reload covers the whole selected tag. With
                // no tag selected, an empty keyword is passed.
                viewModel.canLoadTopic = true
                viewModel.searchKeyword = ""
                viewModel.getTopicNewsList(frag.selectedTag?.name ?: "")
                // Clearing message 1 before resending keeps only one check pending, due in 50 ms.
                frag.handler.removeMessages(1)
                frag.handler.sendEmptyMessageDelayed(1, 50L)
            }
            9 -> { // MainActivity switch bottom tab
                val mainAct = target as MainActivity
                // The tab switch to 0 is posted only once newsFragment exists. A null event
                // manager skips it silently.
                if (mainAct.newsFragment != null) {
                    val evt = SwitchNavBottomEvent(0)
                    val eventManager = EventViewModelProvider.getEventViewModel() as EventViewModel?
                    if (eventManager != null) {
                        eventManager.post(false, SwitchNavBottomEvent::class.java.name, evt as Any)
                    }
                }
            }
            10 -> { // NewsCommentActivity show keyboard
                val activity = target as NewsCommentActivity
                val etComment = (activity.binding as CommentInputBinding).etComment
                activity.showKeyboard(etComment)
            }
            else -> Unit
        }
    }
}
