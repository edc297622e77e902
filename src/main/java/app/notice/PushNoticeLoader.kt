/*
 * Loads the resident push notices for PushNoticeVideoFragment and picks the view state that shows
 * them. The database query and filtering run on the caller's coroutine context, and only the UI
 * updates switch to the main dispatcher. Notices from blocked users are dropped. When
 * notifications are not allowed, a hint row is placed first.
 */
package app.notice

import android.app.NotificationManager
import android.content.Context
import androidx.core.view.isVisible
import app.util2.isNetworkAvailable
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.ui.news.detail.i0
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.notice.PushNoticeVideoFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushNoticeLoader(private val fragment: PushNoticeVideoFragment) {
    suspend fun load() {
        val notices = fragment.newsDb.value.newsDao().findByTag("resident_push")
            .filterNot(BlockUserHelper::isNewsBlocked)
            .map { NewsModel.CommonNewsItem(it) }
            .toMutableList<NewsModel>()
        // Emptiness is taken before the hint row is added, so a list holding only the hint still
        // counts as empty.
        val isNoticeEmpty = notices.isEmpty()
        // Without a context the permission counts as granted
        val hasNotificationPermission = fragment.context?.let { ctx ->
            (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .areNotificationsEnabled() && try {
                MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        } ?: true
        if (!hasNotificationPermission) {
            // Index 0 makes the hint the top row, above any notices.
            notices.add(0, NewsModel.HintNoticeItem(""))
        }
        withContext(Dispatchers.Main) {
            fragment.adapter.setData(notices)
            val binding = fragment.binding
            // The refreshing state is read before it is cleared, so the scroll back to the top
            // below happens only after a pull-to-refresh.
            val isRefreshing = binding?.refreshLayout?.isRefreshing ?: false
            binding?.refreshLayout?.isRefreshing = false
            if (isNoticeEmpty) {
                if (!fragment.requireContext().isNetworkAvailable()) {
                    fragment.showErrorView()
                } else {
                    // The empty push-notice state is NoticeDbFunction kind 0 (no new push).
                    fragment.showLoading { NoticeDbFunction(0)(this) }
                }
                // The list is kept visible even when there are no notices, so the hint row still
                // shows.
                if (!hasNotificationPermission) {
                    fragment.binding?.list?.isVisible = true
                }
            } else {
                fragment.showContent()
                if (isRefreshing) {
                    try {
                        fragment.binding?.list?.i0(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
