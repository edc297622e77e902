/*
 * Dispatches two kinds of event for a news detail fragment, chosen by type. Type 0 takes a
 * LikeShareEvent. It copies reaction info into the fragment's current news when the ids match. It
 * then walks the adapter's list and refreshes matching last-paragraph and recommendation rows with
 * payloads. Any other type takes an HtmlLinkClickEvent for the current news and stores a linkNews
 * carrying the clicked URL on the fragment. It then opens the URL in NewsLinkActivity, passes the
 * click to an AdManager ad call, or opens the URL in an external app, depending on the link kind.
 */
package app.newsdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import ads3.AdManager
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.ContentAdListener
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import kotlin.jvm.internal.Ref

class NewsDetailEventHandler(
    private val fragment: BaseNewsContentFragment<*>,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val event = value as LikeShareEvent
                val news = fragment.news
                // A mismatched id only skips this step. The adapter loop below still runs, because
                // recommended rows can hold other news.
                if (news != null && event.news.newsId == news.newsId) {
                    news.updateReactionInfo(event.news)
                }
                val adapter = fragment.adapter
                if (adapter != null) {
                    // mapIndexed supplies each row's position. A matching row has its own news
                    // object updated in place, and then that position is notified.
                    adapter.currentList?.mapIndexed { index, model ->
                        when (model) {
                            is ParagraphModel.NewsLastParagraph -> {
                                // The last-paragraph row ignores updates whose source is the
                                // detail interaction end view or the detail emoji. Updates from
                                // any other source refresh it.
                                if (event.news.newsId == model.news.newsId &&
                                    event.from != LikeShareEventFromEnum.FROM_DETAIL_INTERACTION_VIEW_END &&
                                    event.from != LikeShareEventFromEnum.FROM_DETAIL_EMOJI
                                ) {
                                    model.news.updateReactionInfo(event.news)
                                    // Passing a payload lets a payload-aware bind refresh part of
                                    // the row instead of rebinding it fully. Recommendation rows
                                    // use the separate payload commentUpdate.
                                    fragment.adapter?.notifyItemChanged(index, "interaction_update")
                                }
                            }
                            is ParagraphModel.RecommendCommonNews -> {
                                if (event.news.newsId == model.news.newsId) {
                                    model.news.updateReactionInfo(event.news)
                                    fragment.adapter?.notifyItemChanged(index, "commentUpdate")
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }
            else -> {
                val event = value as HtmlLinkClickEvent
                val news = fragment.news
                // A click from another news id, or one that arrives before news is loaded, is
                // dropped before linkNews is touched.
                if (news != null && event.newsId == news.newsId) {
                    val linkNews = BaseNewsContentFragment.copyNews(news)
                    linkNews.linkUrl = event.url
                    // linkNews is replaced before the switch, so it holds this click's URL
                    // whichever branch runs.
                    fragment.linkNews = linkNews
                    when (event.linkType) {
                        HtmlLinkEnum.HtmlLink -> {
                            // Both isAdded and a non-null activity are required, so no activity is
                            // started from a detached fragment.
                            if (fragment.isAdded) {
                                val activity = fragment.activity
                                if (activity != null) {
                                    NewsLinkActivity.start(activity, event.url)
                                }
                            }
                        }
                        HtmlLinkEnum.Youtube -> {
                            // The BooleanRef and the fragment are handed to ContentAdListener.
                            // requireActivity throws if the fragment has no activity, because this
                            // branch does not check for one first.
                            val adShown = Ref.BooleanRef()
                            val activity = fragment.requireActivity()
                            AdManager.showInsertAd(
                                activity,
                                "NewsDetails_HTML",
                                ContentAdListener(adShown, fragment)
                            )
                        }
                        HtmlLinkEnum.Browser -> {
                            if (fragment.activity != null) {
                                val current = fragment.news
                                if (current != null && event.newsId == current.newsId) {
                                    when (event.linkType) {
                                        HtmlLinkEnum.HtmlLink -> {
                                            val activity = fragment.activity
                                            if (activity != null && fragment.isAdded) {
                                                NewsLinkActivity.start(activity, event.url)
                                            }
                                        }
                                        HtmlLinkEnum.Youtube -> {
                                            val currentLinkNews = BaseNewsContentFragment.copyNews(current)
                                            currentLinkNews.linkUrl = event.url
                                            fragment.linkNews = currentLinkNews
                                            val activity = fragment.activity
                                            if (activity != null && fragment.isAdded) {
                                                val link = fragment.linkNews
                                                if (link != null) {
                                                    NewsLinkActivity.startWithLink(activity, link.linkUrl)
                                                }
                                            }
                                        }
                                        HtmlLinkEnum.Browser -> {
                                            val context: Context? = fragment.activity
                                            if (context != null && fragment.isAdded) {
                                                val url = event.url
                                                try {
                                                    // ACTION_VIEW lets the system pick an installed app
                                                    // for the URL, and NEW_TASK is set on the intent.
                                                    // Any failure to start it, such as no app able to
                                                    // handle the URL, is caught and only printed.
                                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                    context.startActivity(intent)
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
