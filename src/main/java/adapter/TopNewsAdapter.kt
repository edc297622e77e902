/*
 * Shows a ranked news list of TopNewsModel rows, diffed by ListAdapter through
 * TopNewsDiffCallback. getItemViewType maps each model subtype to a layout id, onCreateViewHolder
 * turns that id into the matching holder, and onBindViewHolder binds by the item's subtype.
 * Search, top and hottest news rows share NewsRankViewHolder; small ad rows use SmallAdHolder; the
 * bottom row uses ClickViewHolder. Row and bottom clicks go to callback and image loads go to
 * actionHandler, while each created ad holder's adCallback is collected in adViews for the owner
 * to run later.
 */
package adapter

import ads3.AdManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.newsfeed.holder.ClickViewHolder
import app.newsfeed.holder.SmallAdHolder
import app.resource.LayoutRes
import app.ui.binding.BottomCommonBinding
import app.ui.binding.FrameListBinding
import app.ui.binding.ItemNewsStylelNormalBinding
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.model.News
import androidx.fragment.app.FragmentActivity
import app.newsdetail.NewsDetailLauncher
import app.util2.isRecentAction
import newsfeed.item.NewsRankViewHolder
import resource.ResourceIds

/**
 * The ranked lists of hot and top news: each news row shows its rank badge (the first three), a
 * small ad row and the bottom row. callback gets the row clicks, actionHandler the image loads.
 */
class TopNewsAdapter(
    val activity: Context,
    val callback: (View, Any, ClickEventType) -> Any?,
    val actionHandler: (View, Any, ClickEventType) -> Any?
) : ListAdapter<TopNewsModel, RecyclerView.ViewHolder>(TopNewsDiffCallback()) {

    /**
     * The form TopNewsFragment builds: [onNewsClick] gets a tapped news after its detail opens
     * (as the hot list's ViewActionListener kind 1 opens it and reports the same "top" click),
     * [onBottomClick] the bottom row's tap. GUESS: the tree shows only the call.
     */
    constructor(activity: Context, onNewsClick: (News) -> Unit, onBottomClick: () -> Unit) : this(
        activity,
        { _, any, type ->
            if (any is News) {
                // A News opens its detail only on CLICK_NEW and only while isRecentAction() is
                // false; other event types on a News do nothing.
                if (type == ClickEventType.CLICK_NEW && !isRecentAction()) {
                    (activity as? FragmentActivity)?.let { NewsDetailLauncher.openNewsDetail(it, any) }
                    // onNewsClick still runs when the context is not a FragmentActivity, even
                    // though the detail launch is then skipped.
                    onNewsClick(any)
                }
            } else {
                // Any payload that is not a News counts as the bottom row's tap, whatever its
                // event type.
                onBottomClick()
            }
        },
        { _, _, _ -> Unit }
    )

    /** Each small ad holder's task that destroys its ad. */
    val adViews = ArrayList<() -> Any?>()

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate the ad layout straight
     * from viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TopNewsModel.TopNews, is TopNewsModel.SearchTopNews, is TopNewsModel.HottestNews ->
                LayoutRes.item_news_stylel_normal
            is TopNewsModel.SmallAdItem -> LayoutRes.item_ad_style_small
            is TopNewsModel.BottomItem -> LayoutRes.item_bottom_common
            // A null item maps to 0, which falls into onCreateViewHolder's else branch and gets a
            // news row holder.
            null -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return when (viewType) {
            // The ad row is inflated by hand; the frame found under ResourceIds.layout_ad is where
            // onBindViewHolder later loads the ad.
            LayoutRes.item_ad_style_small -> {
                val view = inflater.inflate(viewType, parent, false)
                val frame = view.findViewById<FrameLayout>(ResourceIds.layout_ad)
                // The layout's root must be a LinearLayout, or this cast throws.
                SmallAdHolder(FrameListBinding(view as LinearLayout, frame)).also {
                    // The callback is added when the holder is created, not when it is bound, so a
                    // recycled holder adds it only once.
                    adViews.add(it.adCallback)
                }
            }
            LayoutRes.item_bottom_common -> ClickViewHolder(
                BottomCommonBinding.inflate(inflater, parent)
            ) { view, any, type -> callback(view, any, type) }
            else -> NewsRankViewHolder(
                activity,
                ItemNewsStylelNormalBinding.inflate(inflater, parent),
                { view, any, type -> callback(view, any, type) },
                { view, any, type -> actionHandler(view, any, type) }
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            // The rank badge follows the item's own index; a top news without a rank shows none.
            is TopNewsModel.SearchTopNews -> (holder as? NewsRankViewHolder)?.bindNews(item.news, item.index)
            is TopNewsModel.TopNews -> (holder as? NewsRankViewHolder)?.bindNews(item.news, item.topNum)
            is TopNewsModel.HottestNews -> (holder as? NewsRankViewHolder)?.bindNews(item.news, -1)
            is TopNewsModel.SmallAdItem -> (holder as? SmallAdHolder)?.let {
                // The load runs once per holder; rebinding a recycled holder to another
                // SmallAdItem keeps the ad it already has.
                if (it.ad == null) {
                    it.ad = AdManager.loadNativeAdForPosition(it.binding.frame, item.positionId, NoOpAdListener(), false)
                }
            }
            else -> Unit
        }
    }

    /** Rows of the same news are the same row; a changed news rebinds it. */
    class TopNewsDiffCallback : DiffUtil.ItemCallback<TopNewsModel>() {
        /**
         * News rows match by newsId only within the same subtype, so the same news moving from
         * TopNews to HottestNews counts as a different row.
         */
        override fun areItemsTheSame(oldItem: TopNewsModel, newItem: TopNewsModel): Boolean {
            return when {
                oldItem is TopNewsModel.SearchTopNews && newItem is TopNewsModel.SearchTopNews ->
                    oldItem.news.newsId == newItem.news.newsId
                oldItem is TopNewsModel.TopNews && newItem is TopNewsModel.TopNews ->
                    oldItem.news.newsId == newItem.news.newsId
                oldItem is TopNewsModel.HottestNews && newItem is TopNewsModel.HottestNews ->
                    oldItem.news.newsId == newItem.news.newsId
                // Ad rows match by positionId, and any two BottomItems match each other.
                oldItem is TopNewsModel.SmallAdItem && newItem is TopNewsModel.SmallAdItem ->
                    oldItem.positionId == newItem.positionId
                else -> oldItem is TopNewsModel.BottomItem && newItem is TopNewsModel.BottomItem
            }
        }

        /**
         * A rank change alone counts as a content change: a news moving from topNum 2 to 3 with
         * identical content is rebound so its badge updates.
         */
        override fun areContentsTheSame(oldItem: TopNewsModel, newItem: TopNewsModel): Boolean {
            return when {
                oldItem is TopNewsModel.SearchTopNews && newItem is TopNewsModel.SearchTopNews ->
                    oldItem.index == newItem.index && newItem.news.getContentSame(oldItem.news)
                oldItem is TopNewsModel.TopNews && newItem is TopNewsModel.TopNews ->
                    oldItem.topNum == newItem.topNum && newItem.news.getContentSame(oldItem.news)
                // Hottest rows carry no rank of their own, so only the news content is compared.
                oldItem is TopNewsModel.HottestNews && newItem is TopNewsModel.HottestNews ->
                    newItem.news.getContentSame(oldItem.news)
                else -> oldItem == newItem
            }
        }
    }
}
