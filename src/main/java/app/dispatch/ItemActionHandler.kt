/*
 * Dispatches list-item callbacks for three fragments, chosen by type. Type 0 handles
 * HeadlinesFragment clicks by ClickEventType, 1 loads cover images for LocalFragment, and any
 * other value handles SearchMediasFragment rows by a position code. Each branch casts fragment,
 * target, item and extra to what it expects, so a mismatched fragment or argument throws
 * ClassCastException. Headline clicks report analytics and open detail, media-home or comment
 * screens. Search rows open a media home page or change the follow state through the fragment's
 * view model.
 */
package app.dispatch

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.newsdetail.NewsDetailLauncher
import app.util2.AnalyticsReporter
import app.util2.isRecentAction
import app.util2.loadCoverImage
import callback2.ClickCallback
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import app.news.view.ClickEventType

class ItemActionHandler(
    val fragment: BaseBindingFragment<*>,
    val type: Int
) : ClickCallback<Any?, Any?, Any?, Unit> {
    override fun invoke(target: Any?, item: Any?, extra: Any?) {
        when(type) {
            0 -> {
                target as View
                // This local type shadows the constructor's type inside the branch.
                val type = extra as ClickEventType
                // When isRecentAction() reports true, the click is dropped before the fragment or
                // item is cast.
                if (isRecentAction()) {
                    return Unit
                }
                val headlines = fragment as HeadlinesFragment
                when (type) {
                    ClickEventType.CLICK_MORE,
                    ClickEventType.CLICK_ITEM -> {
                        val newsFine = item as News
                        // The item is marked read for both CLICK_MORE and CLICK_ITEM, even when
                        // the host is not MainActivity. Reporting and opening the detail screen
                        // happen only inside MainActivity, tagged with the "Latest" source.
                        newsFine.isRead = 1
                        if (headlines.activity is MainActivity) {
                            AnalyticsReporter.reportEvent("LatestNews_Click")
                            RecommendModuleActionEvent.onEvent(
                                "Latest",
                                "feed",
                                "click",
                                newsFine
                            )
                            NewsDetailLauncher.openNewsByEventType(
                                headlines.requireActivity(),
                                newsFine,
                                "Latest",
                            )
                        }
                    }

                    ClickEventType.CLICK_AVATAR -> {
                        // Avatar clicks carry a NewsMedia and source-name clicks carry a News.
                        // Both open the media home page for item.mediaId with false, and other
                        // item types are ignored.
                        if (item is NewsMedia) {
                            MediaHomeActivity.Launcher.start(
                                headlines.requireActivity(),
                                item.mediaId,
                                false
                            )
                        }
                    }

                    ClickEventType.CLICK_FROM -> {
                        if (item is News) {
                            MediaHomeActivity.Launcher.start(
                                headlines.requireActivity(),
                                item.mediaId,
                                false
                            )
                        }
                    }

                    ClickEventType.CLICK_COMMENT -> {
                        if (item is News) {
                            // Opens the comment list keyed by the item's objType and newsId.
                            CommentListActivity.Launcher.start(
                                headlines.requireActivity(),
                                item.objType,
                                item.newsId
                            )
                        }
                    }

                    else -> {}
                }
            }
            1 -> {
                val view = target as View
                val type = extra as ClickEventType
                when(type) {
                    ClickEventType.LOAD_CACHE_IMAGE -> {
                        // Only LOAD_CACHE_IMAGE is acted on, and only for a News shown in a
                        // ShapeableImageView. The load is given the LocalFragment's
                        // lifecycleScope.
                        if (item is News && view is ShapeableImageView) {
                            val localFine = item
                            view.loadCoverImage(
                                (fragment as LocalFragment).lifecycleScope,
                                localFine
                            )
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                target as View
                val media = item as NewsMediaV2
                val position = extra as Int
                val searchFragment = fragment as SearchMediasFragment
                // Position 0 opens the media's home page; 1 passes the current followStatus and 6
                // to markMediaFollow; any other value does nothing.
                when (position) {
                    0 -> {
                        MediaHomeActivity.Launcher.start(
                            searchFragment.requireActivity(),
                            media.mediaId,
                            false
                        )
                    }

                    1 -> {
                        searchFragment.viewModel.markMediaFollow(
                            media,
                            media.followStatus,
                            6
                        )
                    }
                }
            }
        }
        // Unit satisfies the ClickCallback result type for every branch.
        return Unit
    }
}
