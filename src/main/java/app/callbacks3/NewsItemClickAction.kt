/*
 * Routes clicks from news lists to the screen that owns them, with kind choosing both the screen
 * type target is cast to and what the event does. Kind 0 opens news detail from the card list,
 * kinds 1 and 2 load cover images, kind 3 hands the event to a detail screen's content fragment,
 * and other kinds handle media follow and tag search in the tags dialog. Event types a branch does
 * not name are ignored.
 */
package app.callbacks3

import android.view.View
import androidx.lifecycle.lifecycleScope
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.util2.isRecentAction
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.dialog.NewsTagsDialogFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class NewsItemClickAction(
    private val target: Any,
    private val kind: Int,
) : ClickCallback<View, Any, ClickEventType, Unit> {

    override fun invoke(view: View, any: Any, type: ClickEventType) {
        when (kind) {
            0 -> {
                // While isRecentAction() is true every event of kind 0 is dropped.
                if (isRecentAction()) return
                when (type) {
                    ClickEventType.CLICK_NEW,
                    ClickEventType.CLICK_SUMMARY_NEWS -> {
                        val news = any as News
                        // The item is marked read before the attached check, so it stays marked
                        // even when the fragment has no activity and nothing opens.
                        news.isRead = 1
                        val shortVideoFragment = target as CardNewsFragment
                        if (shortVideoFragment.activity == null) return
                        // Position of the clicked news in the card list, -1 if absent
                        val index = CardNewsRepository.cardNewsList.indexOfFirst { it.newsId == news.newsId }
                        // A news item missing from the list opens on its own.
                        val card = CardNewsRepository.cardNewsList.getOrNull(index) ?: news
                        // Ids come from the list entry when one matches, otherwise from the
                        // clicked news itself.
                        val param = NewsDetailLauncher.NewsDetailParams().apply {
                            autoId = card.id
                            newsId = card.newsId
                            from = 100020
                            eventFrom = "CardNews"
                            objType = 0
                        }

                        // Example: a news whose newsId sits at position 4 gets
                        // card_news_start_index 4; one missing from the list gets index -1 and no
                        // card extras.
                        val intent = NewsDetailLauncher.buildIntent(
                            shortVideoFragment.requireActivity(), param
                        ).apply {
                            // Only an item found in the card list opens at its index there.
                            if (index >= 0) {
                                putExtra("card_news_mode", "index")
                                putExtra("card_news_start_index", index)
                            }
                        }
                        // Going through resultLauncher sends the detail screen's result back to
                        // this fragment.
                        shortVideoFragment.resultLauncher.launch(intent)
                    }
                    else -> Unit
                }
            }
            1 -> {
                // Only LOAD_CACHE_IMAGE with a News and a ShapeableImageView loads an image; any
                // other combination does nothing.
                if (type == ClickEventType.LOAD_CACHE_IMAGE && any is News && view is ShapeableImageView) {
                    view.loadCoverImage((target as ForyouFragment).lifecycleScope, any)
                }
            }
            2 -> {
                if (type == ClickEventType.LOAD_CACHE_IMAGE && any is News && view is ShapeableImageView) {
                    view.loadCoverImage((target as WeatherDetailActivity).lifecycleScope, any)
                }
            }
            3 -> {
                (target as NewsDetailActivity).contentFragment?.clickHandler?.invoke(view, any, type)
            }
            else -> {
                val fragment = target as NewsTagsDialogFragment
                when (type) {
                    ClickEventType.CLICK_MEDIA_FOLLOW -> {
                        if (any is News) {
                            // The news's media, its current followed value and the fixed 2 go to
                            // the view model.
                            fragment.viewModel.markMediaFollow(
                                any.newsMedia, any.followed, 2
                            )
                        }
                    }
                    ClickEventType.CLICK_TAG_ITEM -> {
                        // Tag events carry the tag text; a non-String payload is ignored.
                        if (any is String) {
                            SearchActivity.start(
                                fragment.activity,
                                3,
                                any,
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
