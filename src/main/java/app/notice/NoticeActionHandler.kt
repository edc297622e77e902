/*
 * Routes a click on a notice row to a screen, dialog or permission request, based on the click
 * kind the adapter reports. It is the adapter's click callback. Each branch reaches into the
 * owning CommentNoticeFragment for its launchers, view model, page switcher or content type.
 * Comment notices open the replies screen or the comment list through the fragment's
 * activity-result launchers. Any other notice goes to the view model. Kinds with no branch are
 * ignored.
 */
package app.notice

import adapter.NoticeAdapter
import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.callbacks2.ActionLambda
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.NoticeListMoreDialog
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.tencent.mmkv.MMKV

@Suppress("UNCHECKED_CAST")
class NoticeActionHandler(
    private val fragment: CommentNoticeFragment,
    private val activity: FragmentActivity,
) : (View, Notice?, NoticeAdapter.ContentTypeKind) -> Unit {
    /**
     * A null item makes the COMMENT_NEWS, POST and MORE_ACTION branches do nothing, since each
     * runs inside item?.let. PERMISSION and APPEAL never read the item.
     */
    override fun invoke(view: View, item: Notice?, clickType: NoticeAdapter.ContentTypeKind) {
        when (clickType) {
            NoticeAdapter.ContentTypeKind.COMMENT_NEWS -> {
                item?.let { notice ->
                    if (notice.objType == ObjTypeEnum.New.type) {
                        // Notices whose objType equals ObjTypeEnum.New.type are tested first, so a
                        // type-4 notice on such an object still opens the replies screen rather
                        // than the comment list.
                        fragment.settingsLauncher.launch(
                            RepliesListActivity.Navigator.createIntent(
                                activity,
                                notice.objType,
                                notice.newsId,
                                notice.commentId,
                                1
                            )
                        )
                    } else if (notice.type == 4) {
                        // The comment list uses a different launcher from the replies screen, so
                        // results from the two screens come back to different callbacks on the
                        // fragment.
                        fragment.notificationLauncher.launch(
                            CommentListActivity.Launcher.createIntent(
                                activity,
                                notice.objType,
                                notice.newsId,
                                false,
                                false,
                                false
                            )
                        )
                    } else {
                        // Any other comment notice gets the same view-model call as the POST
                        // branch, with its object type and news id.
                        fragment.viewModel.onNoticeClick(
                            notice.objType,
                            notice.newsId,
                        )
                    }
                }
            }

            NoticeAdapter.ContentTypeKind.POST -> item?.let { notice ->
                fragment.viewModel.onNoticeClick(
                    notice.objType,
                    notice.newsId,
                )
            }

            // Both dialog callbacks are built around the same fragment and notice, with the
            // numbers 3 and 0 selecting the action each one carries out.
            NoticeAdapter.ContentTypeKind.MORE_ACTION -> item?.let { notice ->
                val dialog = NoticeListMoreDialog(
                    notice,
                    // The merged function classes answer Any?; the dialog only calls them.
                    ActionLambda(3, fragment, notice) as (Notice) -> Unit,
                    DispatchFunction(0, fragment, notice) as (Notice) -> Unit
                )
                dialog.showDialog(activity.supportFragmentManager)
            }

            // Does nothing while the fragment is detached from its activity.
            NoticeAdapter.ContentTypeKind.PERMISSION -> if (fragment.activity != null) {
                val hasNotificationPermission =
                    (NewsApplication.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .areNotificationsEnabled() && try {
                        // A thrown exception counts as false, so the flag is true only when the
                        // system allows notifications and this call also returns true.
                        MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                if (hasNotificationPermission) {
                    NewsApplication.application
                }
                // The request is made whatever the flag is, and it is skipped silently when
                // pageSwitcher is null.
                fragment.pageSwitcher?.requestNotificationPermission()
            }

            // A contentType of 1 labels the appeal as coming from posts; every other value labels
            // it as coming from mentions.
            NoticeAdapter.ContentTypeKind.APPEAL -> BanAppealActivity.Launcher.start(
                fragment.requireActivity(),
                if (fragment.contentType == 1) "Notifications_Post"
                else "Notifications_Mention"
            )

            // The other kinds (NOTICE, MORE, CLICK_BANNED_TIP, RECOMMEND_NEWS_NOTICE) of this
            // version's adapter have no action here.
            else -> Unit
        }
    }
}
