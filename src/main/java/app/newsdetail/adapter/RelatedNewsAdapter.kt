/*
 * Shows related News items as rows with a type icon, an image and the headline, filled from
 * newsList. onCreateViewHolder inflates item_relate_news and resolves its three child views,
 * throwing if any is absent. onBindViewHolder writes the headline, loads the image and rebinds a
 * debounced click that reports the item to onClickLister as CLICK_RELATE_NEWS.
 */
package app.newsdetail.adapter

import app.news.view.ClickEventType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News

import app.dispatch.CacheImageBinder
import app.dispatch.FragmentClickHandler
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.ArticleImageBinding

import app.util2.loadNewsImageFallback
import app.util2.setDebouncedClickListener

class RelatedNewsAdapter(
    val onFailLoadImage: CacheImageBinder,
    val onClickLister: FragmentClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexed by position in onBindViewHolder; the adapter issues no notify call, so whoever
     * changes this list must.
     */
    val newsList = arrayListOf<News>()

    override fun getItemCount(): Int {
        return newsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsViewHolder).run {
            val news = newsList[position]
            this.news = news
            val binding = this.binding
            binding.text.text = news.title
            // Here the ic_type view is passed as icon together with the image view and the news
            // item.
            binding.avatar.loadNewsImageFallback(
                news = news,
                icon = binding.icon,
                listener = holder.onFailLoadImage
            )
            // Rebound on every bind so the lambda reports the news of this position, not of an
            // earlier one that used the same holder.
            binding.root.setDebouncedClickListener {
                holder.onClickLister.invoke(it, news, ClickEventType.CLICK_RELATE_NEWS)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_relate_news, parent, false)
        // Lookup order is ic_type, image, title; the first missing id throws a
        // NullPointerException with its resource name, and a root that is not a ConstraintLayout
        // fails the cast.
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.ic_type)
        if (icon != null) {
            val avatar = ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.image)
            if (avatar != null) {
                val text = ViewBindings.findChildViewById<TextView>(view, ResourceIds.title)
                if (text != null) {
                    val binding = ArticleImageBinding(
                        view as ConstraintLayout,
                        icon,
                        avatar,
                        text
                    )
                    return NewsViewHolder(
                        binding = binding,
                        onFailLoadImage = this.onFailLoadImage,
                        onClickLister = this.onClickLister
                    )
                } else {
                    val idValue = view.resources.getResourceName(ResourceIds.title)
                    throw NullPointerException("Missing required view with ID: ${idValue}")
                }
            } else {
                val idValue = view.resources.getResourceName(ResourceIds.image)
                throw NullPointerException("Missing required view with ID: ${idValue}")
            }
        } else {
            val idValue = view.resources.getResourceName(ResourceIds.ic_type)
            throw NullPointerException("Missing required view with ID: ${idValue}")
        }
    }

    inner class NewsViewHolder(
        val binding: ArticleImageBinding,
        val onFailLoadImage: CacheImageBinder,
        val onClickLister: FragmentClickHandler
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        /**
         * Null until the first bind, then the item of the latest bind.
         */
        var news: News? = null
    }
}
