/*
 * Feeds a RecyclerView with news items and ad slots, picking a layout for each item from its
 * subtype and the saved browser mode. getItemViewType picks the layout, and onCreateViewHolder and
 * onBindViewHolder branch on that same value, so the three must agree. Ads get their content
 * through the payload bind path, and the attach callback reports each shown item to an exposure
 * tracker. Diffing matches news items by newsId and ad items by positionId.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ads3.AdExposureTracker
import app.callbacks3.NewsItemClickAction
import app.dispatch.ModuleItemClickHandler
import app.holder.detail.EditorChoiceNewsViewHolder
import app.holder.detail.NewsDetailHeaderViewHolder
import app.holder.detail.NewsDetailViewHolder
import app.newsfeed.holder.AdHolder
import app.resource.LayoutRes
import app.ui.binding.ItemAdStyleNormalBinding
import app.ui.binding.NewsDetailCompactItemBinding
import app.ui.binding.NewsDetailItemBinding
import app.ui.binding.NewsDetailSmallItemBinding
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity

class NewsDetailAdapter(
    val context: WeatherDetailActivity,
    val onClickLister: ModuleItemClickHandler,
    val onFailLoadImage: NewsItemClickAction
) : ListAdapter<SmallNews, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        val diffCallback = SmallNewsDiffCallback()
    }

    /**
     * Gets the delayedTask of each AdHolder made in onCreateViewHolder.
     */
    val adViews = ArrayList<Any>()

    /**
     * Exposures from this adapter are tracked under the "weather" label, with tracking switched on
     * at creation.
     */
    val exposureTracker = AdExposureTracker("weather").apply {
        enabled = true
    }

    override fun getItemViewType(position: Int): Int {
        // The browser mode is read again on every call, so a mode change applies to items bound
        // after it.
        val browserMode = BrowserModeActivity.loadBrowserMode()

        val data = getItem(position)

        return when (data) {
            is SmallNews.Item -> {
                // Browser mode 2 shows the compact layout
                if (browserMode == 2) {
                    LayoutRes.item_news_detail_style_compact
                } else {
                    LayoutRes.item_news_detail_style
                }
            }

            is SmallNews.AdItem -> {
                LayoutRes.item_ad_style_normal
            }

            // A null item maps to 0, which onCreateViewHolder handles in its else branch with the
            // standard news layout.
            null -> {
                0
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default RecyclerView implementation calls the two-argument onBindViewHolder, so a
        // full bind always runs before any payload handling.
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full bind, which has already been done, so there is
        // nothing more to do.
        if (payloads.isEmpty()) {
            return
        }
        val data = getItem(position)
        // A non-empty payload, such as "changeItem" from getChangePayload, makes an ad slot load
        // its ad again for its positionId.
        if (data is SmallNews.AdItem && holder is AdHolder) {
            (data as SmallNews.AdItem).positionId
            (holder as AdHolder).loadAd((data as SmallNews.AdItem).positionId, true)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutRes.item_news_detail_style -> {
                EditorChoiceNewsViewHolder(
                    context, NewsDetailItemBinding.inflate(
                        LayoutInflater.from(context), parent
                    ), onClickLister, onFailLoadImage
                )
            }

            LayoutRes.item_news_detail_style_small -> {
                // The wrapping lambda drops clicks whose data is null, so onClickLister only
                // receives non-null data.
                NewsDetailHeaderViewHolder(
                    context, NewsDetailSmallItemBinding.inflate(
                        LayoutInflater.from(context), parent
                    ), { view, data, type -> if (data != null) onClickLister(view, data, type) }, onFailLoadImage
                )
            }

            LayoutRes.item_news_detail_style_compact -> {
                NewsDetailViewHolder(
                    context, NewsDetailCompactItemBinding.inflate(
                        LayoutInflater.from(context), parent
                    ), onClickLister
                )
            }

            LayoutRes.item_ad_style_normal -> {
                // Each new ad holder adds its delayedTask to adViews.
                AdHolder(
                    ItemAdStyleNormalBinding.inflate(
                        LayoutInflater.from(context), parent
                    )
                ).apply { adViews.add(delayedTask) }
            }

            else -> {
                // Any view type not matched above, including 0 for a null item, gets the standard
                // news layout.
                EditorChoiceNewsViewHolder(
                    context, NewsDetailItemBinding.inflate(
                        LayoutInflater.from(context), parent
                    ), onClickLister, onFailLoadImage
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            // bindingAdapterPosition is -1 when the holder is no longer bound, so getItem throws;
            // that error, and the one from data!! on a null item, is caught and printed, and no
            // exposure is tracked.
            val data = getItem(holder.bindingAdapterPosition)
            exposureTracker.trackExposure(holder, data!!)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Only EditorChoiceNewsViewHolder releases resources when it is recycled.
        if (holder is EditorChoiceNewsViewHolder) {
            holder.recycle()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        // The view type is worked out again here, so the cast in each branch matches the holder
        // that onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)

        when (viewType) {
            LayoutRes.item_news_detail_style -> {
                if (data is SmallNews.Item) {
                    (holder as EditorChoiceNewsViewHolder).bindNews(data.news, false)
                }
            }

            LayoutRes.item_news_detail_style_small -> {
                if (data is SmallNews.Item) {
                    (holder as NewsDetailHeaderViewHolder).bindNews(data.news)
                }
            }

            LayoutRes.item_news_detail_style_compact -> {
                if (data is SmallNews.Item) {
                    (holder as NewsDetailViewHolder).bindNews(data.news)
                }
            }

            // A full bind does nothing for ad slots; ads load only through the payload overload.
            LayoutRes.item_ad_style_normal -> {}
        }
    }

    // DiffCallback for SmallNews items
    class SmallNewsDiffCallback : DiffUtil.ItemCallback<SmallNews>() {
        /**
         * For two news items this compares only newsId, and for two ad items only positionId. A
         * news item and an ad item are never equal.
         */
        override fun areContentsTheSame(oldItem: SmallNews, newItem: SmallNews): Boolean {
            return if (oldItem is SmallNews.Item && newItem is SmallNews.Item) {
                (newItem as SmallNews.Item).news.newsId == (oldItem as SmallNews.Item).news.newsId
            } else if (oldItem is SmallNews.AdItem && newItem is SmallNews.AdItem) {
                (oldItem as SmallNews.AdItem).positionId == (newItem as SmallNews.AdItem).positionId
            } else false
        }

        override fun areItemsTheSame(
            oldItem: SmallNews,
            newItem: SmallNews
        ): Boolean {
            // This compares the same keys as areContentsTheSame. For example, two Item entries
            // with newsId 5 match here.
            return if (oldItem is SmallNews.Item && newItem is SmallNews.Item) {
                (newItem as SmallNews.Item).news.newsId == (oldItem as SmallNews.Item).news.newsId
            } else if (oldItem is SmallNews.AdItem && newItem is SmallNews.AdItem) {
                (oldItem as SmallNews.AdItem).positionId == (newItem as SmallNews.AdItem).positionId
            } else false
        }

        override fun getChangePayload(
            oldItem: SmallNews,
            newItem: SmallNews
        ): Any? {
            // "changeItem" is returned when the contents differ and null otherwise; the payload
            // bind path checks only that the payload list is non-empty.
            if (!areContentsTheSame(oldItem, newItem)) {
                return "changeItem"
            }
            return null
        }
    }

}
