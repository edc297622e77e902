package app.newsclick

import android.view.Display
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.maticoo.sdk.video.exo.A0
import com.maticoo.sdk.video.exo.analytics.l_2
import com.maticoo.sdk.video.exo.source.A
import com.maticoo.sdk.video.exo.source.z_2
import com.maticoo.sdk.video.exo.util.q_2
import com.maticoo.sdk.video.exo.x_2
import com.maticoo.sdk.video.exo.video.v_2
import com.maticoo.sdk.video.manager.VideoPlayerImpl
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import okhttp3.Call
import okhttp3.EventListener
import app.news.view.BaseDialogActivity
import work.data.DataTask

/**
 * One class serves many single-method callbacks. Each callback casts tag to the type it needs, and
 * only onRefresh consults option.
 */
class CallbackDispatcher(val tag: Any?, val option: Int)
    : SwipeRefreshLayout.OnRefreshListener, EventListener.Factory, SynchronizationGuard.CriticalSection<Any?>,
    ApsAsyncUtil.ApsReturnRunnable, FirebaseInstanceIdInternal.NewTokenListener, Transformer<Any?, Any?>,
z_2, q_2, com.maticoo.sdk.video.exo.video.q_2, OnApplyWindowInsetsListener {
    override fun onRefresh() {
        // 0 refreshes the local fragment and 7 the push fragment; every other value assumes a
        // SafetyReportActivity.
        when (option) {
            0 -> NorLocalFragment.pendingNews.run {
                (tag as NorLocalFragment).scheduleRefresh(1)
            }
            7 -> (tag as PushNewsFragment).loadNews(-1L)
            else -> (tag as SafetyReportActivity).loadReports()
        }
    }

    // Hands out the wrapped listener for every call.
    override fun create(call: Call): EventListener {
        return tag as EventListener
    }

    override fun run(): Any {
        return ApsAsyncUtil.e(tag)
    }

    override fun onNewToken(token: String) {
        FirebaseMessaging.d(tag as FirebaseMessaging, token)
    }

    override fun a(analytics: l_2): A {
        return VideoPlayerImpl.b(tag as Array<com.maticoo.sdk.video.exo.extractor.q_2>, analytics)
    }

    override fun apply(event: Any?): Any? {
        return EventGDTLogger.a(tag as EventGDTLogger, event as SessionEvent)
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

    override fun a(listener: Any?) {
        x_2.a(tag as com.maticoo.sdk.video.exo.metadata.c_2, listener as A0)
    }

    override fun execute(): Any? {
        return (tag as DataTask).fetch()
    }

    override fun a(display: Display?) {
        (tag as v_2).a(display)
    }

}
