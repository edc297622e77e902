/*
 * Fills the history-today push screen. It applies the optional push config first: the unlock-close
 * flag, plus a root tap handler. It then sets the title and full-screen size, loads the news item
 * on the IO dispatcher, and binds its title, content and cover. Views are touched before the IO
 * switch, so the calling coroutine must run on the main thread.
 */
package app.push4

import android.widget.FrameLayout
import app.dialog.UiCallbackInvoker
import app.follow.ClickAction
import app.localnews.widget.PlaceholderDrawable
import app.resource.StringRes
import app.util2.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryTodayInitCoroutine(
    private val activity: HistoryTodayNewsPushActivity,
    private val dataSource: () -> Unit
) {
    suspend operator fun invoke() {
        val n = activity
        n.pushConfig.toString()
        val u = n.viewBinding
        n.pushConfig?.let { config ->
            n.closePopWindowByUnlock = config.closePopWindowByUnlock
            // A zero closePopWindow leaves the root with no click handler.
            if (config.closePopWindow != 0) {
                u.root.setDebouncedClickListener(
                    ClickAction(
                        config.closePopWindow,
                        1,
                        n
                    )
                )
            }
        }
        u.tvTitle.text = n.getString(StringRes.App_TodayInHistory)
        u.root.layoutParams = FrameLayout.LayoutParams(n.screenWidth, n.screenHeight)
        // The source depends on isFromFcm: the item is either parsed from the push JSON or looked
        // up by newsId. The result is also stored on the activity.
        val news = withContext(Dispatchers.IO) {
            n.news =
                if (n.isFromFcm) n.parseNewsJson() else n.settingsFactory.value.getNewsByNewsId(n.newsId)
            n.news
        }
        // A null item leaves title, content and cover unbound, but the close and card handlers
        // below are still attached.
        news?.apply {
            u.tvNewsTitle.text = showTitle
            u.tvNewsContent.text = content
            Glide.with(u.ivCover)
                .load(cover)
                .placeholder(PlaceholderDrawable(u.ivCover.context))
                .into(u.ivCover)
        }
        u.ivClose.setDebouncedClickListener(CardActionCallback(n, 0))
        u.cvHistoryToday.setDebouncedClickListener(UiCallbackInvoker(n, 7))
    }
}
