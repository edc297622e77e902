package app.newsclick

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import app.news.view.BaseDialogActivity

/**
 * One class serves many single-method callbacks. Each callback casts tag to the type it needs, and
 * only onRefresh consults option.
 * Left out: the library-copied callbacks nothing in the app builds (okhttp's EventListener.Factory,
 * datatransport's SynchronizationGuard.CriticalSection and Transformer (Firebase sessions'
 * EventGDTLogger), Amazon's ApsAsyncUtil.ApsReturnRunnable, FirebaseInstanceIdInternal's
 * NewTokenListener, Maticoo's player internals z_2, q_2, video.q_2, and work.data.DataTask's
 * execute), and onRefresh's kind 0 (NorLocalFragment's pull to refresh: another version's screen
 * that stays out; nothing builds that kind).
 */
class CallbackDispatcher(val tag: Any?, val option: Int)
    : SwipeRefreshLayout.OnRefreshListener, OnApplyWindowInsetsListener {
    override fun onRefresh() {
        // 7 refreshes the push fragment (PushNewsFragment names its load loadPushNews); every other
        // value assumes a SafetyReportActivity.
        when (option) {
            7 -> (tag as PushNewsFragment).loadPushNews(-1L)
            else -> (tag as SafetyReportActivity).loadReports()
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (tag as BaseDialogActivity<*>).apply {
            // Status bar height becomes the toolbar's top padding and navigation bar height its
            // bottom padding. For example, 63 and 48 give (0, 63, 0, 48). Horizontal padding is
            // reset to 0.
            try {
                val i = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val j = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                toolbarBinding.root.setPadding(0, i, 0, j)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Returned even after a failure, so child views never receive these insets.
        return WindowInsetsCompat.CONSUMED
    }
}
