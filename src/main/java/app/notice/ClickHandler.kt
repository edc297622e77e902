/*
 * Routes list clicks from three screens, chosen by kind, into navigation or a view-model load.
 * Kind 0 reads p3 as a ClickEventType: a news click opens the news detail, and a notice-open click
 * requests notification permission. Kind 1 reads p2 as UserContent and p3 as a
 * NewsListAdapter.ClickKind, then either opens the replies screen or loads the full content. Every
 * other kind opens the earthquake detail for a news click, unless isRecentAction() reports a
 * recent action.
 */
package app.notice

import adapter.NewsListAdapter
import app.mycontent.UserContentViewModel
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment
import kotlin.NoWhenBranchMatchedException
import android.app.NotificationManager
import android.view.View
import app.bridge.BridgeAdapter
import app.newsdetail.NewsDetailLauncher
import app.util2.isRecentAction
import callback2.ClickCallback
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoActivity
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import com.tencent.mmkv.MMKV
import app.news.view.ClickEventType

/**
 * Click callback shared by PushNewsFragment (kind 0), MyContentCommentNorFragment (kind 1)
 * and EarthquakeFragment (any other kind).
 *
 * PushNewsFragment's permissionManager is its notificationPermissionManager.
 */
class ClickHandler(
    val fragment: BaseBindingFragment<*>,
    val kind: Int,
) : ClickCallback<View, Any, Any, Unit> {
    override fun invoke(p1: View, p2: Any, p3: Any) {
        when (kind) {
            0 -> { // PushNewsFragment
                val view = p1 as View
                val eventType = p3 as ClickEventType
                // The casts in each branch throw ClassCastException if kind does not match the
                // fragment's real type or the argument types that branch expects.
                val fragment = this.fragment as PushNewsFragment
                when (eventType) {
        
                    ClickEventType.CLICK_NEW -> {
                        // A CLICK_NEW whose p2 is not a News is ignored, and the two string
                        // arguments passed with it are fixed for this screen.
                        if (p2 is News) {
                            NewsDetailLauncher.openNewsByEventType(fragment.requireActivity(), p2, "NoticePush_List", "foryou")
                        }
                    }
                    ClickEventType.CLICK_NOTICE_OPEN -> {
                        // Nothing happens once the fragment is detached from its activity.
                        if (fragment.activity != null) {
                            // notifications are enabled and the permission was accepted before
                            val isEnabled =
                                (BridgeAdapter.requireSystemService("context", "context", "notification",
                                    "null cannot be cast to non-null type android.app.NotificationManager") as NotificationManager).areNotificationsEnabled() && try {
                                        // If reading the stored flag throws, the catch turns the
                                        // result into false, so isEnabled becomes false and the
                                        // click does not fail.
                                        MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
                                    } catch (e: Exception) {
                                            e.toString()
                                        false
                                    }
                            if (isEnabled) {
                                NewsApplication.NewsApplicationHelper.getApplication()
                            }
                            // Runs on every CLICK_NOTICE_OPEN while the fragment is attached,
                            // whatever value isEnabled holds.
                            fragment.notificationPermissionManager.requestNotificationPermission()
                        }
                    }
                    else -> {
                    }
                }
            }
            1 -> { // MyContentCommentNorFragment
                val item = p2 as UserContent
                val clickType = p3 as NewsListAdapter.ClickKind
                val fragment = this.fragment as MyContentCommentNorFragment
                // Dispatch uses the enum's ordinal. 0 opens the replies screen with the item's
                // objType, newsId and commentId, 1 loads the full content through the view model,
                // and any other ordinal throws NoWhenBranchMatchedException.
                when (clickType.ordinal) {
                    0 -> {
                        val context = fragment.requireActivity()
                        // The replies screen's intent builder is its Navigator.createIntent.
                        context.startActivity(RepliesListActivity.Navigator.createIntent(context, item.objType, item.newsId, item.commentId, 0))
                    }
                    1 -> {
                        (fragment.contentViewModel.value as UserContentViewModel).loadFullContent(item.objType, item.newsId)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> { // EarthquakeFragment
                val eventType = p3 as ClickEventType
                val fragment = this.fragment as EarthquakeFragment
                // While isRecentAction() returns true, the click is dropped before any event is
                // examined.
                if (!isRecentAction()) {
                    when (eventType) {
                        ClickEventType.CLICK_NEW -> {
                            // p2 is cast only for CLICK_NEW, so other events accept any payload,
                            // and the detail screen receives just the item's id.
                            val item = p2 as EarthquakeDetail
                            EarthquakeInfoActivity.Launcher.start(fragment.requireActivity(), item.id)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
