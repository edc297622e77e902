/*
 * Suspending setup for the forced-news push screen. It loads a push config, wires root-click
 * closing from that config, and sizes the root to the recorded screen size. It then loads the news
 * item on the IO dispatcher and fills in the title, content and cover. Last, it attaches the close
 * and open click handlers.
 */
package app.push4

import android.widget.FrameLayout
import app.localnews.widget.PlaceholderDrawable
import app.news.home.ActionHandler
import app.resource.StringRes
import app.util2.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.ui.push.ForceNewsPushActivity
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import news.repository.DbNewsRepository
import ui.EventCallback

suspend fun ForceNewsPushActivity.initPush(it: () -> Unit) {
    pushConfig = PushNotifyTask.loadPushConfig("102", 0)
    with (viewBinding) {
        val config = pushConfig
        // With no config, closePopWindowByUnlock keeps its default and root gets no
        // click handler.
        if (config != null) {
            config.closePopWindow
            closePopWindowByUnlock = config.closePopWindowByUnlock
            val closePopWindow = config.closePopWindow
            // A closePopWindow of 0 also leaves root without a click handler.
            if (closePopWindow != 0) {
                root.setDebouncedClickListener(ForceNewsClickHandler(closePopWindow, this@initPush))
            }
        }
        root.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
        tvTitle.text = getString(StringRes.App_News_Media_Title)
        // The lookup runs on IO and also stores the result in the activity's news field; the view
        // updates after it resume on the caller's dispatcher.
        val pushNews = withContext(Dispatchers.IO) {
            val repository = settingsFactory.value as DbNewsRepository
            news = repository.getNewsByNewsId(newsId)
            news
        }
        Objects.toString(pushNews)
        // A missing news item leaves the text and cover views as laid out, but both click handlers
        // are still attached.
        if (pushNews != null) {
            tvNewsTitle.text = pushNews.showTitle
            tvNewsContent.text = pushNews.content
            Glide.with(ivCover)
                .load(pushNews.cover)
                .placeholder(PlaceholderDrawable(ivCover.context))
                .into(ivCover)
        }

        ivClose.setDebouncedClickListener(EventCallback(this@initPush, 5))
        cvNewsContent.setDebouncedClickListener(ActionHandler(this@initPush, 4))
    }
}
