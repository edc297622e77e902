/*
 * Routes click callbacks from news lists and menus to the matching screen, dialog or analytics
 * call, and picks the behaviour by kind. Kinds 0 and 1 read the third argument as a ClickEventType
 * and the second as the clicked item, then open news detail, comments, subject pages or dialogs
 * from the fragment's activity. Kind 2 forwards any click to NoticeAdapter as a banned-tip click.
 * Every other kind reads the arguments as a menu action code, unused data and a News, and runs the
 * report or block flow.
 */
package app.dispatch

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.newsdetail.NewsDetailLauncher
import app.news.view.ClickEventType
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.isRecentAction
import adapter.NoticeAdapter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity
import ui.ElectionFaction

/** Shared click handler for news item actions. */
class NewsItemClickHandler(
    private val kind: Int,
    private val target: Any
) : (Any, Any, Any) -> Unit {

    /**
     * The arguments are untyped, so each branch casts them for its kind, and a target or argument
     * of the wrong type fails with ClassCastException.
     */
    override fun invoke(v: Any, data: Any, e: Any) {
        when (kind) {
            0 -> { // PreferenceFragment
                val frag = target as PreferenceFragment
                val type = e as ClickEventType
                // When isRecentAction() returns true, the whole click is dropped before any branch
                // below runs.
                if (isRecentAction()) return
                when (type) {
                    ClickEventType.OPEN_NEWS, ClickEventType.OPEN_VIDEO -> {
                        val news = data as News
                        // The item is marked read before the activity and category checks, so it
                        // stays marked even when no screen opens.
                        news.isRead = 1
                        if (frag.activity == null) return
                        // Without a category the click stops here, with no analytics event and no
                        // detail screen.
                        val cate = frag.category ?: return
                        RecommendModuleActionEvent.onEvent("Category_tab", "feed", "click", news)
                        AnalyticsReporter.reportEventWithParams(
                            "NewsClassification_Click",
                            "Topic_ID",
                            frag.category?.id.toString()
                        )
                        // The detail screen gets the category id as both preferenceId and
                        // eventFrom. forceType is historyToday for history news and foryou for all
                        // other news.
                        val params = NewsDetailLauncher.NewsDetailParams().apply {
                            this.newsId = news.newsId
                            this.autoId = news.id
                            this.preferenceId = cate.id
                            this.eventFrom = frag.category?.id.toString()
                            this.forceType = if (news.isHistoryNews) "historyToday" else "foryou"
                            this.recommendSource = 4
                        }
                        NewsDetailLauncher.start(frag.requireActivity(), params)
                    }
                    ClickEventType.OPEN_FEED_COMMENT -> {
                        if (data is News) {
                            // Unlike kind 1, this branch leaves the launcher's keyboard setting at
                            // its default.
                            CommentListActivity.Launcher.start(
                                frag.requireActivity(),
                                data.objType,
                                data.newsId
                            )
                        }
                    }
                    ClickEventType.OPEN_SUBJECT_NEWS -> {
                        if (data is SubjectResp) {
                            SubjectNewsActivity.Launcher.start(
                                data.subjectId,
                                frag.requireActivity(),
                                data.subjectName
                            )
                        }
                    }
                    else -> {}
                }
            }

            1 -> { // NewsListFragment
                val frag = target as NewsListFragment
                val view = v as View
                val type = e as ClickEventType
                // A true result from the fragment's own onItemClick means the fragment handled the
                // click, so the defaults below are skipped.
                if (frag.onItemClick(view, data, type)) return
                when (type) {
                    ClickEventType.DOWNLOAD_NEWS -> {
                        if (data is News) {
                            // The dialog is created once and then reused. Each click swaps in the
                            // clicked news, and the dialog is shown only while the fragment has an
                            // activity.
                            if (frag.favorNewsDialog == null) {
                                frag.favorNewsDialog = FavorNewsDialogFragment()
                            }
                            frag.favorNewsDialog?.news = data
                            frag.activity?.let { frag.favorNewsDialog?.showDialog(it.supportFragmentManager) }
                        }
                    }
                    ClickEventType.OPEN_FEED_COMMENT -> {
                        if (data is News) {
                            // The keyboard opens with the comment list except for discussion
                            // items, where isNewsDiscuss() is true.
                            CommentListActivity.Launcher.start(
                                frag.requireActivity(),
                                data.objType,
                                data.newsId,
                                showSoftKeyboard = !data.isNewsDiscuss()
                            )
                        }
                    }
                    ClickEventType.OPEN_MOST_DISCUSSED_NEWS -> {
                        val news = data as News
                        news.isRead = 1
                        // Read state is set even when the host is not MainActivity, and in that
                        // case nothing opens.
                        if (frag.activity is MainActivity) {
                            NewsDetailLauncher.openMostDiscussed(frag.requireActivity(), news)
                        }
                    }
                    ClickEventType.OPEN_NEWS, ClickEventType.OPEN_VIDEO -> {
                        val news = data as News
                        // An item with newsId 0 opens the hot news list with the source ForYou
                        // instead of a detail page, and it is not marked read.
                        if (news.newsId == 0L) {
                            HotNewsActivity.HotNewsLauncher.start(frag.requireActivity(), "ForYou")
                        } else {
                            news.isRead = 1
                            // A pushGroup of 4 sends the item down the same path as
                            // OPEN_MOST_DISCUSSED_NEWS. Other items open with the fragment's from
                            // value as their source.
                            if (news.pushGroup == 4) {
                                NewsDetailLauncher.openMostDiscussed(frag.requireActivity(), news)
                            } else {
                                NewsDetailLauncher.openNewsWithSource(
                                    frag.requireActivity(),
                                    news,
                                    frag.from
                                )
                            }
                        }
                    }
                    ClickEventType.OPEN_SUBJECT_NEWS -> {
                        if (data is SubjectResp) {
                            SubjectNewsActivity.Launcher.start(
                                data.subjectId,
                                frag.requireActivity(),
                                data.subjectName
                            )
                        }
                    }
                    ClickEventType.OPEN_ELECTION_DISCUSS -> {
                        if (data is ElectionFaction) {
                            ElectionDiscussFactionActivity.Launcher.start(frag.requireActivity(), data)
                        }
                    }
                    else -> {}
                }
            }

            2 -> { // NoticeAdapter
                val adapter = target as NoticeAdapter
                // The clicked data and the event are ignored: every click reaches the adapter's
                // listener as CLICK_BANNED_TIP with null data.
                adapter.clickListener(v as View, null, NoticeAdapter.ContentTypeKind.CLICK_BANNED_TIP)
            }

            else -> { // news menu actions: 1 = block, 2 = report
                // Here the first argument is the menu action (2 for report, 1 for block or
                // unblock), the third is the News and the target is a FragmentActivity. Any other
                // action code does nothing.
                val action = v as Int
                val news = e as News
                val activity = target as FragmentActivity
                val newsObj: String
                when (action) {
                    // Post and Discuss items log Post_Menu_Report_Click with ObjType 1 or 2. All
                    // other types log the single NewsDetail report event.
                    2 -> {
                        if (news.objType == ObjTypeEnum.Post.type) {
                            AnalyticsReporter.reportEventWithParams("Post_Menu_Report_Click", "ObjType", "1")
                        } else if (news.objType == ObjTypeEnum.Discuss.type) {
                            AnalyticsReporter.reportEventWithParams("Post_Menu_Report_Click", "ObjType", "2")
                        } else {
                            AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_Report_Click")
                        }
                        // The same objType test picks the label passed to the helper; a Discuss
                        // item, for example, is reported as Election_Post.
                        newsObj = if (news.objType == ObjTypeEnum.Post.type) {
                            "Post"
                        } else if (news.objType == ObjTypeEnum.Discuss.type) {
                            "Election_Post"
                        } else {
                            "NewsDetail"
                        }
                        // The report flow runs in the activity's lifecycleScope, so its coroutines
                        // are cancelled when the activity is destroyed.
                        BlockUserHelper.report(
                            activity.supportFragmentManager,
                            activity.lifecycleScope,
                            news,
                            newsObj
                        )
                    }
                    1 -> {
                        // The event pair depends on whether isBanned reports the item as banned,
                        // but both cases end in blockUser below. For example, an unbanned Discuss
                        // item logs Post_Menu_Block_Click with ObjType 2 and is passed on as
                        // Election_Post.
                        if (BlockUserHelper.isBanned(news)) {
                            if (news.objType == ObjTypeEnum.Post.type) {
                                AnalyticsReporter.reportEventWithParams("Post_Menu_UnBlock_Click", "ObjType", "1")
                            } else if (news.objType == ObjTypeEnum.Discuss.type) {
                                AnalyticsReporter.reportEventWithParams("Post_Menu_UnBlock_Click", "ObjType", "2")
                            } else {
                                AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_UnBlock_Click")
                            }
                        } else if (news.objType == ObjTypeEnum.Post.type) {
                            AnalyticsReporter.reportEventWithParams("Post_Menu_Block_Click", "ObjType", "1")
                        } else if (news.objType == ObjTypeEnum.Discuss.type) {
                            AnalyticsReporter.reportEventWithParams("Post_Menu_Block_Click", "ObjType", "2")
                        } else {
                            AnalyticsReporter.reportEvent("Sum_NewsDetail_Menu_Block_Click")
                        }

                        newsObj = if (news.objType == ObjTypeEnum.Post.type) {
                            "Post"
                        } else if (news.objType == ObjTypeEnum.Discuss.type) {
                            "Election_Post"
                        } else {
                            "NewsDetail"
                        }
                        // Unlike report, this call receives the activity itself rather than its
                        // lifecycleScope.
                        BlockUserHelper.blockUser(activity.supportFragmentManager, activity, news, newsObj)
                    }
                }
            }
        }
    }
}
