/*
 * Shows SmallNews rows in a RecyclerView, diffing submitted lists with DIFF_CALLBACK. Every row
 * gets a NewsViewHolder on the news layout, but only news items are bound: title, publish time,
 * source, images by object type and debounced clicks. readMode decides whether check marks show,
 * and selectedPosition clears the previously selected row through a KEY_UN_SELECT payload, which
 * the payload bind handles by swapping only the check image.
 */
package news.list

import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.AvatarView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.newsclick.NewsItemActionHandler
import app.newsclick.NewsItemClickHandler
import app.resource.DrawableIds
import app.resource.LayoutRes
import app.util2.bindNewsImageArea
import app.util2.setDebouncedClickListener
import app.ui.binding.ItemNewsStylelNormalBinding
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.SmallNews
import app.localnews.widget.PlaceholderDrawable as ImageOption
import news.ui.NewsItemClickHandler as NewsClickAction
import news.ui.NewsViewHolder
import news.ui.NewsActionHandler as SourceClickAction

class NewsListAdapter(
    val context: FragmentActivity,
    val onClickLister: NewsItemClickHandler,
    val onFailLoadImage: NewsItemActionHandler,
) : ListAdapter<SmallNews, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SmallNews> =
            object : DiffUtil.ItemCallback<SmallNews>() {
                // Identity is plain equality of the SmallNews values, so which fields decide it
                // rests on their equals.
                override fun areItemsTheSame(oldItem: SmallNews, newItem: SmallNews): Boolean =
                    oldItem == newItem

                // For two news items the news objects decide via getContentSame; any other pair,
                // such as two ads or an ad and a news item, falls back to equality.
                override fun areContentsTheSame(oldItem: SmallNews, newItem: SmallNews): Boolean {
                    if (oldItem is SmallNews.Item && newItem is SmallNews.Item) {
                        return oldItem.news.getContentSame(newItem.news)
                    }
                    return oldItem == newItem
                }
            }

        /**
         * Payload sent with notifyItemChanged so that only the check mark is reset.
         */
        private const val KEY_UN_SELECT = "pay_load_un_select"
    }

    /**
     * Read at each bind; assigning it notifies nothing, so rows show a new mode only once they are
     * bound again.
     */
    var readMode: ReadMode = ReadMode.NORMAL_MODE
    /**
     * -1 means nothing is selected. The setter only clears the old row; the new item's select flag
     * is not set here.
     */
    var selectedPosition = -1
        set(position) {
            // Nothing to clear when there was no selection or the same position is set again.
            if (field == -1 || field == position) {
                field = position
                return
            }
            // Example: moving from 3 to 7 sets item 3's select to false, notifies row 3 with
            // KEY_UN_SELECT, then stores 7. If getItem fails, for instance for an index no longer
            // in the list, the error is swallowed and 7 is still stored.
            try {
                val previousItem = getItem(field)
                if (previousItem is SmallNews.Item) {
                    previousItem.select = false
                }
                notifyItemChanged(field, KEY_UN_SELECT)
            } catch (t: Throwable) {
                t.message
            }
            field = position
        }

    /**
     * The layout resource id serves as the view type; a null item yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item: SmallNews? = getItem(position)
        return when (item) {
            is SmallNews.Item -> {
                LayoutRes.item_news_stylel_normal
            }
            is SmallNews.AdItem -> {
                LayoutRes.item_ad_style_normal
            }
            null -> {
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is SmallNews.Item -> {
                // The cast holds because onCreateViewHolder returns a NewsViewHolder for every
                // view type.
                val viewHolder = holder as NewsViewHolder
                val mode = readMode
                val news = item.news
                val binding = viewHolder.binding
                binding.newsTitle.text = news.showTitle
                // The check mark is only shown outside the normal reading mode
                when (mode) {
                    ReadMode.NORMAL_MODE -> {
                        binding.ivCheck.visibility = View.GONE
                    }
                    else -> {
                        binding.ivCheck.visibility = View.VISIBLE
                        if (item.select) {
                            binding.ivCheck.setImageResource(DrawableIds.check_adopt)
                        } else {
                            binding.ivCheck.setImageResource(DrawableIds.check_adopt_normal)
                        }
                    }
                }
                val holderContext = viewHolder.context
                binding.newsPublish.text = news.getPublish(holderContext)
                viewHolder.bindNews(news, false)
                binding.sourceIcon.bindSource(news, holderContext, binding.sourceName)
                // New items use the shared image-area binder, Post shows its first image if it has
                // one, Discuss hides the area; any other type leaves the area as the recycled row
                // last had it.
                val objType = news.objType
                if (objType == ObjTypeEnum.New.type) {
                    bindNewsImageArea(news, binding, viewHolder.imageLoadListener)
                } else if (objType == ObjTypeEnum.Post.type) {
                    val firstImg = news.firstImg
                    if (!TextUtils.isEmpty(firstImg)) {
                        binding.newsImageView.visibility = View.VISIBLE
                        val image = binding.newsImage
                        // The ImageOption placeholder shows until the load finishes;
                        // onViewRecycled clears this request.
                        Glide.with(image).load(firstImg)
                            .placeholder(ImageOption(image.context, 0, 0, 0, 30))
                            .into(image)
                    } else {
                        binding.newsImageView.visibility = View.GONE
                    }
                } else if (objType == ObjTypeEnum.Discuss.type) {
                    binding.newsImageView.visibility = View.GONE
                }
                // Both listeners capture mode and position as of this bind, so they act on those
                // values until the row is rebound.
                binding.root.setDebouncedClickListener(
                    NewsClickAction(mode, viewHolder, news, false, item, position)
                )
                binding.sourceIcon.setDebouncedClickListener(
                    SourceClickAction(mode, viewHolder, news, 0)
                )
            }
            // Ad rows have no holder of their own here; nothing is bound.
            else -> {}
        }
    }

    /**
     * Both branches build the same holder on the news layout, so ad view types get it too.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutRes.item_news_stylel_normal -> {
                val binding = ItemNewsStylelNormalBinding.inflate(LayoutInflater.from(parent.context), parent)
                NewsViewHolder(context, binding, onClickLister, onFailLoadImage)
            }
            else -> {
                val binding = ItemNewsStylelNormalBinding.inflate(LayoutInflater.from(parent.context), parent)
                NewsViewHolder(context, binding, onClickLister, onFailLoadImage)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is NewsViewHolder) {
            holder.binding.run {
                try {
                    // Cancels pending loads on both images so a recycled row does not show a
                    // picture meant for its old item; a failure here is only printed.
                    Glide.with(newsImage).clear(newsImage)
                    Glide.with(newsImageTop).clear(newsImageTop)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            // Only the first payload is checked. When it is KEY_UN_SELECT on a news row, just the
            // check image switches to unchecked and the rest of the row stays as is; anything else
            // goes through the full bind.
            if (payloads[0] is String &&
                payloads[0] == KEY_UN_SELECT &&
                item is SmallNews.Item
            ) {
                val viewHolder = holder as NewsViewHolder
                viewHolder.binding.ivCheck.setImageResource(DrawableIds.check_adopt_normal)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
}

// The row's views and the source avatar's bind under the names this adapter calls: the publish
// time view, and AvatarView.setData (the activity as the lookup's lifecycle owner, the name view).
private val ItemNewsStylelNormalBinding.newsPublish get() = publishTime

private fun AvatarView.bindSource(news: News, owner: LifecycleOwner, name: TextView) = setData(news, owner, name)
