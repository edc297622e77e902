/*
 * Implements one function-typed object in which the integer type picks one of several unrelated
 * handlers. In each handler, owner and payload are cast to what that branch needs, and p1 is the
 * call's argument. The branches cover a mail share intent, posting a loaded Drawable to a Handler,
 * and toggling tag or notification-category selections and refreshing their adapters. They also
 * cover bulk inserts through DAO insert adapters, dialog and header clicks that report analytics
 * and open screens, and forwarding view clicks to holder listeners. Every path returns Unit, and a
 * type paired with the wrong owner, payload or argument fails with a ClassCastException inside
 * invoke.
 */
package app.share

import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.SQLiteConnection
import app.holder.detail.PostViewHolder
import app.news.db.HeadlinesNewsDao
import app.news.db.NewsMediaDaoImpl2 as NewsMediaDao
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.DialogNoticePermissionBinding as NoticePermissionBinding
import app.ui.binding.ReadingMasterBinding
import app.ui.binding.SearchHeaderBinding
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import app.newsfeed.holder.ClickableItemHolder
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import com.telrenia.android.localnews.ui.dialog.ReadingMasterDialogFragment
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.relate.RelateNewsActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * Click and callback handlers; [type] selects which one runs. Kind left out: 3 (a
 * UserContentAdapter.ContentViewHolder's content click): nothing in the tree constructs this class
 * with 3, and that adapter exists nowhere here.
 */
class ShareClickHandler(val type: Int, val owner: Any, val payload: Any) : (Any?) -> Any? {
    /**
     * The meaning of p1 depends on type: a share URL, a Drawable, a SQLiteConnection, a City or a
     * clicked View, and it is unused in some branches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val shareUrl = p1 as String
                // Here owner must be ShareAppActivity, p1 the share URL and payload a ShareImageSource.
                val title = (payload as ShareImageSource).getSubtitleFor(ShareItem.ITEM_EMAIL)
                val context = owner as ShareAppActivity
                try {
                    // SENDTO with a mailto: URI resolves only to mail apps. The method returns
                    // early only after starting one, and when none exists or anything throws, it
                    // falls through to the install toast.
                    val intent = Intent("android.intent.action.SENDTO")
                    intent.data = Uri.parse("mailto:")
                    intent.addFlags(1)
                    intent.putExtra("android.intent.extra.TEXT", ShareHelper.buildShareText(context, title, shareUrl))
                    // The subject is the title wrapped in the escaped bracket characters, and the
                    // body combines the title and URL through ShareHelper.
                    intent.putExtra("android.intent.extra.SUBJECT", "\u3010$title\u3011")
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                        return Unit
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // No app could handle the mail intent
                showToastResource(StringRes.App_Share_install)
            }
            1 -> {
                // A failed load arrives as null and is handed on as it is.
                val drawable = p1 as Drawable?
                val callback = payload as (Drawable?) -> Any?
                (owner as Handler).post { callback(drawable) }
            }
            2 -> {
                AnalyticsReporter.reportEvent("TopicTag_Click")
                // A holder with no tagInfo ignores the click, with nothing reset or refreshed.
                val t1 = (owner as TopicFragment.ItemHolder).tagInfo
                if (t1 != null) {
                    val fragment = payload as TopicFragment
                    // Tags are compared by name, so clicking the selected tag clears the selection
                    // and clicking any other tag replaces it. The whole tag list is then redrawn
                    // before onPrepare runs.
                    if (fragment.selectedTag?.name == t1.name) {
                        fragment.selectedTag = null
                    } else {
                        fragment.selectedTag = t1
                    }
                    fragment.tagAdapter.notifyDataSetChanged()
                    fragment.onPrepare()
                }
            }
            4 -> {
                val p0 = p1 as SQLiteConnection
                val ownerA = owner as HeadlinesNewsDao
                val ownerB = payload as List<Nothing>
                // Writes the payload rows through owner's insert adapter on the connection passed
                // as p1. Type 5 does the same with the media DAO.
                ownerA.newsInsertAdapter.insert(p0, ownerB)
            }
            5 -> {
                val p0 = p1 as SQLiteConnection
                val ownerA = owner as NewsMediaDao
                val ownerB = payload as List<Nothing>
                ownerA.mediaInsertAdapter.insert(p0, ownerB)
            }
            6 -> {
                val binding = owner as NoticePermissionBinding
                // While the second-check panel is hidden, the tap does nothing at all, including
                // skipping onAcceptClick.
                if (binding.clSecondCheck.visibility == View.VISIBLE) {
                    val dialog = payload as NoticePermissionDialog
                    AnalyticsReporter.reportEventWithParams("Notification_ABtest_Old_Allow", "location", dialog.getShowType())
                    val context = dialog.requireContext()
                    val manager = context.getSystemService("notification") as NotificationManager
                    if (manager.areNotificationsEnabled()) {
                        var hasAccept = false
                        try {
                            // If this throws, hasAccept stays false, so the Opened event is still
                            // reported.
                            hasAccept = MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        if (!hasAccept) {
                            AnalyticsReporter.reportEventWithParams("Notification_ABtest_Old_Opened", "location", dialog.getShowType())
                        }
                    }
                    // Runs whenever the panel is visible, whether or not notifications are
                    // enabled, and after the analytics events.
                    dialog.onAcceptClick()
                }
            }
            7 -> {
                val binding = owner as ReadingMasterBinding
                val context = binding.root.context
                // The task screen is started before the dialog is dismissed.
                // dismissAllowingStateLoss lets the dismissal go ahead even if the host state is
                // already saved.
                TaskActivity.start(context)
                AnalyticsReporter.reportEvent("RewardsCenter_EventPop_Click")

                (payload as ReadingMasterDialogFragment).dismissAllowingStateLoss()
            }
            8 -> {
                val binding = owner as SearchHeaderBinding
                if (binding.ivStartTip.visibility == View.VISIBLE) {
                    AnalyticsReporter.reportEvent("TodayInHistory_DateClick")
                    val fragment = payload as PostFeedFragment
                    val activity = fragment.activity
                    // Nothing opens from a missing, finishing or destroyed activity.
                    // NewsFragment.currentNews is shared static state, and when it is null the
                    // click has no effect.
                    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                        val newsItem = NewsFragment.currentNews
                        if (newsItem != null) {
                            fragment.headerViewModel.refreshing.value = false
                            NewsDetailLauncher.openHistoryToday(activity, newsItem)
                        }
                    }
                }
            }
            9 -> {
                val cityItem = p1 as City
                val listener = owner as LocationGuideActivity
                val listener1 = payload as (City) -> Any?

                listener.lifecycleScope.launch {
                    listener1.invoke(cityItem)
                }
            }
            10 -> {
                val l = owner as (View, Any?, ClickEventType) -> Any?
                l(payload as ShapeableImageView, 0, ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST)
            }
            11 -> {
                val clickedView = p1 as View
                val holder = owner as ClickableItemHolder
                holder.onClickListener(clickedView, payload as WeatherInfo, ClickEventType.CLICK_HEADER_WEATHER)
            }
            12 -> {
                AnalyticsReporter.reportEvent("NewsList_RelatedNews_Click")
                val context = (owner as TextView).context
                RelateNewsActivity.Launcher.start(context, (payload as News).newsId)
            }

            13 -> {
                val viewHolder = owner as NewsNotificationCategorySettingsActivity.NewsCategoryViewHolder
                // A holder with no bound category ignores the click.
                val clickedCategory = viewHolder.boundCategory
                if (clickedCategory != null) {
                    val activity = payload as NewsNotificationCategorySettingsActivity
                    val isClosing = activity.closedCategoryIds.contains(clickedCategory.id)
                    // closedSet is the activity's own set, so changes to it take effect directly.
                    // A category already in the set reports the Close event and is removed, and
                    // otherwise it reports Open and is added. Two taps restore the original state.
                    val closedSet = activity.closedCategoryIds
                    if (isClosing) {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "NotificaionSetting_Interest_Close",
                            "type", clickedCategory.getShowNameByLang("en"),
                            "Level", "2"
                        )
                        closedSet.remove(clickedCategory.id)
                    } else {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "NotificaionSetting_Interest_Open",
                            "type", clickedCategory.getShowNameByLang("en"),
                            "Level", "2"
                        )
                        closedSet.add(clickedCategory.id)
                    }
                    // The whole category list is redrawn so that each row reflects the updated
                    // set.
                    activity.categoryAdapter.notifyDataSetChanged()
                }
            }

            else -> {
                // Every type not matched above lands here, and it expects a View, a PostViewHolder
                // and a News.
                val userClicked = p1 as View
                (owner as PostViewHolder).onClickLister(
                    userClicked, payload as News, ClickEventType.DETAIL_CLICK_USER)
            }
        }
        return Unit
    }
}
