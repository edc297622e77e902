/*
 * Serves two callbacks of the news detail activity, chosen by kind: kind 0 receives the loaded
 * news event, and any other kind handles the back-to-home click. On load, the progress bar is
 * finished and the empty view hidden first. A null event or null content then shows the feedback
 * stub with a tappable contact link. Otherwise the news is consumed once, stored on the activity,
 * and drives the banner, toolbar, content, any action requested by openAction, read reporting and
 * comments. The code reads and writes activity state such as newsLoaded, news, currentId and
 * bannerShown, so it must run on that activity's main thread.
 */
package app.newsdetail

import ads3.AdManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import app.event.ColorRes
import app.resource.StringRes
import coroutine.CoroutineLauncher
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import com.amazon.device.ads.o_2
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import helper.ViewHelper
import app.news.view.SingleEvent
import ui.ads.BannerShowReason

/**
 * kind is fixed at construction; the activity is the one whose state every branch changes.
 */
class NewsLoadCallback(@JvmField val activity: NewsDetailActivity, @JvmField val kind: Int) :
    (Any?) -> Any? {

    override fun invoke(first: Any?): Any? {

        when (kind) {
            0 -> {
                activity.run {
                    // Unchecked cast: an argument that is not a SingleEvent or null throws
                    // ClassCastException.
                    val it = first as SingleEvent<News>?
                    newsLoaded = true
                    // The tick callback is removed before the bar is set to 100, so no pending
                    // tick can move it afterward; a follow-up is then posted 300 ms later.
                    progressAnimator?.run {
                        val h = handler
                        h.removeCallbacks(tickRunnable)
                        progressBar.progress = 100
                        h.postDelayed(o_2(this, 9), 300L)
                    }
                    // The empty view is hidden in both outcomes below.
                    emptyView?.run {
                        visibility = View.GONE
                    }
                    if (it == null || it.content == null) {
                        requireBinding().loadBar.visibility = View.GONE
                        val newsFeedbackBinding = feedbackBinding
                        // The stub is inflated only while feedbackBinding is null; later failures
                        // reuse the earlier view and just make it visible. The spans below are
                        // applied only if feedbackBinding is non-null by then.
                        if (newsFeedbackBinding == null) {
                            requireBinding().stubTop.inflate()
                        } else {
                            newsFeedbackBinding.root?.visibility = View.VISIBLE
                        }
                        val feedback = getString(StringRes.App_MediaSource_Contact)
                        val message = getString(StringRes.App_Web_Feedback, feedback)
                        val spannable = SpannableString(message)
                        // The contact text is located inside the formatted message to get the span
                        // range; for example, a 10-character contact text found at index 7 gives
                        // the range 7 to 17.
                        val start = message.indexOf(feedback)
                        val end = start + feedback.length
                        val clickSpan = FeedbackClickSpan(this)
                        feedbackBinding?.run {
                            // The click span and the color span cover the same range, and
                            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside them.
                            spannable.setSpan(
                                clickSpan,
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            feedbackText.apply {
                                spannable.setSpan(
                                    ForegroundColorSpan(context.getColor(ColorRes.c5)),
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                text = spannable
                                // LinkMovementMethod is what lets taps on the text reach clickable
                                // spans.
                                movementMethod = LinkMovementMethod.getInstance()
                            }
                        }
                    } else {
                        requireBinding().loadBar.visibility = View.GONE
                        // A second delivery of an already handled event ends here, after the load
                        // bar is hidden, so the page is not loaded twice.
                        val news = it.getContentIfNotHandled() ?: return@run
                        this.news = news
                        currentId = news.id
                        news.id
                        news.newsId
                        news.newsType
                        // For history news the current time is stored under
                        // key_last_tip_history_news_time; any failure is swallowed so loading
                        // continues.
                        if (news.isHistoryNews) {
                            val now = System.currentTimeMillis()
                            try {
                                MMKV.defaultMMKV().p(now, "key_last_tip_history_news_time")
                            } catch (e: Exception) {
                                e.toString()
                            }
                        }
                        // bannerShown limits the banner to once per activity. It is also skipped
                        // when ads are skipped or the link contains YouTube, and history news
                        // switches to the Banner_HistoryToday position before showing.
                        if (!AdManager.shouldSkipAds() && !bannerShown && !news.linkUrlContainYoutube()) {
                            if (news.isHistoryNews) {
                                requireBinding().adContainer.positionId = "Banner_HistoryToday"
                            }
                            BannerAdContainer.showBanner(
                                requireBinding().adContainer,
                                false,
                                BannerShowReason.BANNER_NEWS_RECEIVE,
                                3
                            )
                            bannerShown = true
                        }
                        // Toolbar and content load before the read count and read flag change.
                        updateToolbar()
                        loadNewsContent()
                        news.readCount++
                        news.read = 1
                        // openAction replays a requested action: 3 taps dislike, 4 favors the news
                        // and records a like from push, and 5 opens comments; any other value does
                        // nothing.
                        when (openAction) {
                            3 -> {
                                requireBinding().likeShareView.binding?.run {
                                    dislikeButton.performClick()
                                }
                            }
                            4 -> {
                                viewModel.favorNews(
                                    this@run.news?.newsId,
                                    this@run.news?.objType,
                                    eventFrom
                                )
                                LikeShareView.onLikeNews(
                                    this@run.news,
                                    LikeShareEventFromEnum.FROM_PUSH,
                                    true
                                )
                            }
                            5 -> {
                                requireBinding().likeShareView.binding?.run {
                                    commentButton.performClick()
                                }
                            }
                            else -> {
                            }
                        }
                        // The application start time is reset to 0 after the page is set up.
                        NewsApplication.startTime = 0L

                        reportRead()
                        loadComments()
                        val root = requireBinding().root
                        // LayoutRunnable runs on the next pre-draw of the root, after this layout
                        // pass.
                        ViewHelper.runOnPreDraw(root, LayoutRunnable(root, this, 0))
                    }
                }

                return Unit
            }
            else -> {
                // Back-to-home click: the argument must be a View, and isBackPressed is set before
                // dispatching so back handlers can see it.
                first as View
                AnalyticsReporter.reportEvent("Back_Home_Click")
                activity.isBackPressed = true
                activity.onBackPressedDispatcher.onBackPressed()
                // BackgroundTask 2 is then launched on the IO scope, after the back press has been
                // dispatched.
                CoroutineLauncher.launch(
                    NewsCoroutines.ioScope,
                    null,
                    null,
                    NewsDetailActivity.BackgroundTask(2, null),
                    3
                )

                return Unit
            }
        }
    }
}
