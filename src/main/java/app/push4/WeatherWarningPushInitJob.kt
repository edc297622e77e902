/*
 * Fills the views of a WeatherWarningPushActivity from that activity's own fields when
 * invokeSuspend is called. It sizes the root to the screen, applies the push config's close
 * behaviour, and shows the title, city, current time and warning text. A related-news row with its
 * image appears only when a news id is present. Click handlers then go on the close button,
 * content, warning and related-news views, and one analytics event reports that the screen was
 * shown.
 */
package app.push4

import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity
import app.location.CityLocator
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.post.PostUiActionHandler
import app.callbacks2.UiEventHandler
import app.news.home.ActionHandler
import app.localnews.widget.PlaceholderDrawable
import ui.EventCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class WeatherWarningPushInitJob(

    private val activity: WeatherWarningPushActivity,
) {
    fun invokeSuspend() {
        with(activity) {
            val settings =
                binding
            // 页面结构
            settings.root.layoutParams =
                FrameLayout.LayoutParams(screenWidth, screenHeight)

            pushConfig?.let {
                val unlockClose = it.closePopWindowByUnlock
                // Copies the config's unlock-close choice onto the activity; nothing changes when
                // pushConfig is null.
                closePopWindowByUnlock = unlockClose;
                val target = it.closePopWindow;
                it.closePopWindow
                // A zero closePopWindow value leaves the root without a click
                // handler.
                if (target != 0) {
                    settings.root.setDebouncedClickListener(
                        WeatherWarningPushClickHandler(
                            target,
                            activity,
                        )
                    )
                }

            }

            val cityName = CityLocator.getCurrentCity().fullDisplayName
            // 时间
            val curTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            val title = getString(StringRes.App_BadWeather_DetailTitle, "1")

            val envData = weatherWarning

            // 该页面显示四个字段：标题，地点，时间，信息
            settings.tvTip.text = title
            settings.tvLocation.text = cityName
            settings.tvTime.text = curTime
            settings.tvWarning.text = envData

            // news 相关
            when {
                // isNullOrEmpty treats a missing id and an empty id alike, and either one hides
                // the whole related-news row.
                newsId.isNullOrEmpty() -> {
                    settings.llRelatedNews.visibility = View.GONE
                }

                else -> {
                    settings.llRelatedNews.visibility = View.VISIBLE
                    settings.tvRelatedNewsTitle.text = newsTitle
                    // newsOrgImg loads as a thumbnail request with its own ic_hot_push placeholder
                    // and shows until newsImg arrives; PlaceholderDrawable shows while neither
                    // image has loaded.
                    Glide.with(activity)
                        .load(newsImg)
                        .thumbnail(
                            Glide.with(settings.ivRelatedNews)
                                .load(newsOrgImg)
                                .placeholder(DrawableIds.ic_hot_push)
                        )
                        .placeholder(
                            PlaceholderDrawable(settings.ivRelatedNews.context)
                        )
                        .into(settings.ivRelatedNews)
                }
            }
            // 点击事件
            settings.ivClose.setDebouncedClickListener(PostUiActionHandler(activity, 5))
            settings.llContent.setDebouncedClickListener(UiEventHandler(activity, 28))
            settings.llWarning.setDebouncedClickListener(EventCallback(activity, 6))
            settings.llRelatedNews.setDebouncedClickListener(ActionHandler(activity, 5))
            // Sent on each call, after all views and listeners are in place.
            AnalyticsReporter.reportEvent("Sum_BadWeather_ActivityShow")
        }
    }
}
