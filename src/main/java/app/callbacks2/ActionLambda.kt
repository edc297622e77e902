/*
 * Packs a dozen unrelated callbacks into one Function1 whose branch is fixed when it is built, so
 * one class can stand in for many lambdas. target and extra are captured at construction and p1
 * arrives with each call. A branch may be a click handler, a LiveData combiner, a search-failure
 * handler, a DAO insert run on a caller-supplied connection, or an API request builder. Each call
 * casts the three values to what its branch needs and then acts through coroutines, activity
 * starts, LiveData posts or database adapters. Most branches end by returning Unit.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.news.home.NoticeUpdateCoroutine
import adapter.PreferenceAdapter
import app.api.NewsApi
import app.holder.detail.NewsLastParagraphViewHolder
import app.news.db.CommentRecordDaoImpl as CommentRecordDaoImpl_Impl
import app.news.db.NewsMediaDaoImpl as NewsMediaDaoImpl_Impl
import app.resource.StringRes
import app.search.SearchViewModel
import app.share.ShareImageSource
import app.share2.FacebookShareHolder
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.FsiPermissionDialogBinding
import app.ui.binding.MenuScreenBinding
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import com.telrenia.android.localnews.model.CommentRecord
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.ext.PairMediatorLiveData
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.ui.dialog.FsiPermissionDialog
import com.telrenia.android.localnews.ui.dialog.FsiSecondCheckCoroutine
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.SelectLanguageActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.tencent.mmkv.MMKV
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Which action runs is chosen by selector, and target, extra and p1 are cast differently in each
 * branch. Each selector must be built with exactly the types its branch casts to, or invoke throws
 * ClassCastException. Any selector outside 0 to 11 falls through to the like-reaction branch at
 * the end.
 * Kind 3 is CommentNoticeFragment's per-notice notification toggle (the notice list's more menu,
 * built by app.notice.NoticeActionHandler).
 */
class ActionLambda(
    val selector: Int,
    val target: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for every branch except selector 9, which returns the result of
     * getElectionScheduleNews, so only that selector gives the caller a meaningful value.
     */
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                // target is the candidate detail holder and extra the candidate passed to the
                // follow coroutine.
                val holder = target as ElectionCandidateDetailViewHolder
                val context = holder.binding.root.context
                if (context is FragmentActivity) {
                    // Runs on the IO dispatcher inside the activity's lifecycle scope, so it is
                    // cancelled when the activity is destroyed; when the holder's context is not a
                    // FragmentActivity, nothing happens.
                    context.lifecycleScope.launch(Dispatchers.IO, block = { CandidateFollowCoroutine(holder, extra as ElectionCandidate).invoke() })
                }
            }
            1 -> {
                // p1 is the link to share; the share text is built from the activity, the subtitle
                // for the groups share item and this link.
                val link = p1 as String
                val shareSource = FacebookShareHolder.helper
                val title = (extra as ShareImageSource).getSubtitleFor(ShareItem.ITEM_FACEBOOK_GROUPS)
                val activity = target as ShareAppActivity
                // Any failure, such as no installed component matching the explicit class name, is
                // caught, printed and turned into the App_Share_install toast instead of crashing.
                try {
                    val fbIntent = Intent(Intent.ACTION_SEND)
                    fbIntent.type = "text/plain"
                    fbIntent.putExtra(Intent.EXTRA_TEXT, ShareHelper.buildShareText(activity, title, link))
                    // setClassName pins the intent to one component in the named package, so no
                    // chooser is shown.
                    fbIntent.setClassName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias")
                    activity.startActivity(fbIntent)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    showToastResource(StringRes.App_Share_install)
                }
            }
            2 -> {
                (target as PairMediatorLiveData<Any?, Any?>).value = Pair(p1, (extra as LiveData<*>).value)
                return Unit
            }
            3 -> {
                val fragment = target as CommentNoticeFragment
                val viewModel = fragment.viewModel
                val notice = extra as Notice
                val type = notice.type
                val objType = notice.objType
                val newsId = notice.newsId
                val commentId = notice.commentId
                val replyId = notice.replyId
                // The flag is inverted, so the coroutine asks for the opposite of the notice's
                // current notification state.
                val openNotify = !notice.isOpenNotify()
                // Launched in the view model scope, so the update outlives fragment recreation but
                // stops when the view model is cleared.
                viewModel.viewModelScope.launch(
                    block = NoticeUpdateCoroutine(viewModel, commentId, replyId, type, objType, newsId, openNotify, null),
                )
            }
            4 -> {
                // A failure passed as p1 is handled by posting the given NewsLiveData with an
                // empty news list, so observers of newsResult see no items in place of earlier
                // ones; postValue allows this from a background thread.
                val exc = p1 as Throwable
                val elements = ArrayList<NewsModel>()
                val newsLiveData = target as NewsLiveData
                newsLiveData.news = (elements)
                (extra as SearchViewModel).newsResult.postValue(newsLiveData)
            }
            5 -> {
                val category = target as NewsCategory
                // A category with id 0 is never passed to the unselect listener; any other id is.
                if (category.id != 0) {
                    val preferenceAdapter = extra as PreferenceAdapter
                    val listener = preferenceAdapter.unSelectListener
                    listener(category)
                }
            }
            6 -> {
                // Branches 6 and 7 run where the caller already holds the database connection and
                // passes it as p1; the DAO's insertion adapter writes extra through it.
                val connection = p1 as SQLiteConnection
                val dao = target as CommentRecordDaoImpl_Impl
                dao.__insertionAdapterOfCommentRecord.insert(connection, extra as CommentRecord)
            }
            7 -> {
                val connection = p1 as SQLiteConnection
                val dao = target as NewsMediaDaoImpl_Impl
                // The cast to ArrayList<Nothing> only fits the adapter's parameter type; generics
                // are erased, so the element types are not checked here.
                dao.__insertionAdapterOfNewsMedia.insert(connection, extra as ArrayList<Nothing>)
            }
            8 -> {
                val dialog = target as FsiPermissionDialog
                // The skip event is reported on every click, before the visibility check.
                AnalyticsReporter.reportEventWithParams("FullScreen_Permission_Skip", "location", dialog.location)

                val binding = extra as FsiPermissionDialogBinding
                val secondCheck = binding.clSecondCheck
                // The first skip click only reveals the second-check panel, marks skipPop and
                // loads its content; once the panel is visible, later clicks report the skip and
                // do nothing else.
                if (secondCheck.getVisibility() != View.VISIBLE) {
                    dialog.skipPop = (true)
                    AnalyticsReporter.reportEventWithParams("FullScreen_Permission_Show", "location", dialog.location)
                    dialog.lifecycleScope.launch(block = { FsiSecondCheckCoroutine(dialog).loadSecondCheck() })
                    val secondCheckView = binding.clSecondCheck
                    secondCheckView.setVisibility(View.VISIBLE)
                }
            }
            9 -> {
                val api = p1 as NewsApi
                val hashMap = HashMap<String, Any?>()
                // target is the topic id and may be null; the token comes from the view model's
                // scheduleNextToken.
                hashMap.put("topic_id", target as Int?)
                hashMap.put("token", (extra as ElectionViewModel).scheduleNextToken)
                return api.getElectionScheduleNews(hashMap as HashMap<String, Any>)
            }
            10 -> {
                val picViewHolder = target as PostActivity.PicViewHolder
                val uri = picViewHolder.imageUri
                // A holder with no image URI is ignored.
                if (uri == null) return Unit
                val postActivity = extra as PostActivity
                val indexOf = postActivity.picAdapter.uris.indexOf(uri)
                // Only the first matching URI is removed, and notifyItemRemoved gets the same
                // index so the adapter updates just that row; a URI already missing from the list
                // changes nothing.
                if (indexOf != -1) {
                    postActivity.picAdapter.uris.removeAt(indexOf)
                    postActivity.picAdapter.notifyItemRemoved(indexOf)
                }
                // When the last picture is gone, the link button is shown again; this branch never
                // hides it.
                if (postActivity.picAdapter.uris.toList().isEmpty()) {
                    postActivity.binding.mbLink.visibility = View.VISIBLE
                }
            }
            11 -> {
                /**多语言入口小红点点击状态
                 * true：已点击
                 * false：未点击
                 */
                var languageRedBadgeClicked = false
                try {
                    // Reads the stored flag with false as its default; if the read throws, the
                    // flag stays false and the badge steps run as on a first visit.
                    languageRedBadgeClicked = MMKV.l().b("languag_red_brade_click", false)
                } catch (e: Exception) {
                    e.toString()
                }
                val activity = extra as AppSettingActivity
                // On the first visit the flag is saved as true, the language menu badge is hidden
                // and the activity refreshes its badges; later visits skip all three, and the
                // language screen opens in both cases.
                if (!languageRedBadgeClicked) {
                    try {
                        MMKV.l().r("languag_red_brade_click", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    val menuScreenBinding = target as MenuScreenBinding
                    menuScreenBinding.menuLanguage.setBadgeVisible(false)
                    activity.refreshRedBadges()
                }
                activity.startActivity(Intent(activity, SelectLanguageActivity::class.java))
            }
            else -> {
                // Default branch: target is the news item and extra the last-paragraph holder.
                val news = target as News
                val liked = news.isLiked
                val emoji = DockEmojiEnum.THUMBS
                val type = emoji.type
                val newsLastParagraphViewHolder = extra as NewsLastParagraphViewHolder
                // The animation is skipped only when the news already has a reaction and it is the
                // thumbs type; onEmojiClicked runs either way with the thumbs emoji.
                if (liked != type || !news.isReAction()) {
                    NewsLastParagraphViewHolder.playReactionAnimation(
                        newsLastParagraphViewHolder.binding.ivLike,
                        newsLastParagraphViewHolder.binding.labelLike
                    )
                }
                newsLastParagraphViewHolder.onEmojiClicked(emoji, news)
            }
        }
        // Branches without their own return end here with Unit.
        return Unit
    }
}
