/*
 * Shows NewsModel entries in NewsPostHolder rows, which NewsDiffCallback diffs. A full bind passes
 * the wrapped news of a SearchNewsItem or NorPostItem to holder.bind. A payload bind only
 * refreshes the publish and read details, and only for SearchNewsItem. When a row is recycled,
 * both Glide image targets are cleared so a reused row does not keep a previous item's pictures.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import callback2.ClickCallback
import app.news.view.ClickEventType
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NewsModel.NorPostItem
import com.telrenia.android.localnews.model.NewsModel.SearchNewsItem
import app.ui.binding.ItemNewsStylelNormalBinding
import app.newsfeed.holder.NewsPostHolder

class NewsItemAdapter(
    private val context: Context,
    private val onClickLister: ClickCallback<View, Any?, ClickEventType, Unit>,
    private val onFailLoadImage: ClickCallback<View, Any?, ClickEventType, Unit>
) : ListAdapter<NewsModel, NewsPostHolder>(NewsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsPostHolder {
        val binding = ItemNewsStylelNormalBinding.inflate(LayoutInflater.from(parent.context), parent)
        // Every holder this adapter creates shares the same click callback and image-failure
        // callback.
        return NewsPostHolder(context, binding, onClickLister, onFailLoadImageListener = onFailLoadImage)
    }

    override fun onBindViewHolder(holder: NewsPostHolder, position: Int, payloads: MutableList<Any>) {
        // Payload updates for NorPostItem or any other subtype change nothing; only a full bind
        // refreshes those rows.
        if (payloads.isNotEmpty()) {
            val model = getItem(position)
            model?.let { newsModel ->
                if (newsModel is SearchNewsItem) {
                    holder.bindPublishAndRead(newsModel.news)
                }
            }

        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: NewsPostHolder, position: Int) {
        val newsModel = getItem(position)
        // Both supported subtypes unwrap to news.news; any other NewsModel subtype leaves the
        // holder showing whatever it last showed.
        newsModel?.let { news ->
            when (news) {
                is SearchNewsItem -> {
                    holder.bind(news.news)
                }

                is NorPostItem -> {
                    holder.bind(news.news)
                }

                else -> {}
            }
        }
    }

    override fun onViewRecycled(holder: NewsPostHolder) {
        super.onViewRecycled(holder)
        val binding = holder.binding
        // Errors from clearing are printed and swallowed, so recycling always finishes.
        try {
            val imageView = binding.newsImage
            val imageTopdView = binding.newsImageTop
            try {
                Glide.with(imageView)
                    .clear(binding.newsImage)
                Glide.with(imageTopdView)
                    .clear(binding.newsImageTop)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
