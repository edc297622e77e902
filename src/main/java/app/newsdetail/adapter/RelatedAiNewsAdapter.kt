/*
 * Shows a list of News items as cards, each with an image, the media name and the headline.
 * onCreateViewHolder inflates item_relate_ai_news and resolves its three child views, throwing if
 * any is absent. onBindViewHolder fills them from newsList, sizes each card from the screen width
 * and the list length, and hands debounced clicks to ClickActionLambda.
 */
package app.newsdetail.adapter

import app.share.ClickActionLambda
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News

import app.dispatch.CacheImageBinder
import app.dispatch.FragmentClickHandler
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.NewsAvatarItemBinding

import app.util2.dpToPx
import app.util2.getScreenSize
import app.util2.loadNewsImageFallback
import app.util2.setDebouncedClickListener

class RelatedAiNewsAdapter(
    val onFailLoadImage: CacheImageBinder,
    val onClickLister: FragmentClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by position in getItemCount and onBindViewHolder; callers fill it directly and the
     * adapter issues no notify call itself, so changes need one from the caller.
     */
    val newsList = arrayListOf<News>()

    override fun getItemCount(): Int {
        return newsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AiNewsViewHolder).run {
            val news = newsList[position]
            //是否过少
            val isLessThan3 = newsList.size <= 3
            this.news = news
            val binding = this.binding
            binding.run {
                with(binding.root) {
                    val layoutParams = this.layoutParams
                    // Card width is the screen width minus a margin: on a 1080px screen where
                    // dpToPx(10) = 30 and dpToPx(100) = 300, 3 or fewer items give 1050px and 4 or
                    // more give 780px.
                    layoutParams.width =
                        context.getScreenSize().x - dpToPx(if (isLessThan3) 10 else 100).toInt()
                }
                subtitle.text = news.title
                // title holds tv_media_name and subtitle holds tv_title (see onCreateViewHolder),
                // so the headline lands in subtitle.
                title.text = news.mediaName
                // No icon view is passed here, unlike RelatedNewsAdapter.
                avatar.loadNewsImageFallback(
                    icon = null,
                    news = news,
                    listener = holder.onFailLoadImage
                )
                // Rebound on every bind so the lambda captures the news of this position;
                // onClickLister is not called directly here.
                root.setDebouncedClickListener {
                    ClickActionLambda(5, holder, news).invoke(it)
                }
            }
        }
    }

    /**
     * Views are checked in the order iv_icon, tv_media_name, tv_title; the first one missing
     * throws a NullPointerException naming its resource, and a root that is not a ConstraintLayout
     * fails the cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_relate_ai_news, parent, false)
        val icon = ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_icon)
        if (icon != null) {
            val title = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_media_name)
            if (title != null) {
                val subtitle = ViewBindings.findChildViewById<TextView>(view, ResourceIds.tv_title)
                if (subtitle != null) {
                    return AiNewsViewHolder(
                        binding = NewsAvatarItemBinding(
                            view as ConstraintLayout,
                            icon,
                            title,
                            subtitle
                        ),
                        onFailLoadImage = this.onFailLoadImage,
                        onClickLister = this.onClickLister
                    )
                } else {
                    val idValue = view.resources.getResourceName(ResourceIds.tv_title)
                    throw NullPointerException("Missing required view with ID: ${idValue}")
                }
            } else {
                val idValue = view.resources.getResourceName(ResourceIds.tv_media_name)
                throw NullPointerException("Missing required view with ID: ${idValue}")
            }
        } else {
            val idValue = view.resources.getResourceName(ResourceIds.iv_icon)
            throw NullPointerException("Missing required view with ID: ${idValue}")
        }
    }

    /**
     * As an inner class each holder keeps a reference to the adapter; news is null until the first
     * bind and is replaced on each rebind.
     */
    inner class AiNewsViewHolder(
        val binding: NewsAvatarItemBinding,
        val onFailLoadImage: CacheImageBinder,
        val onClickLister: FragmentClickHandler
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        var news: News? = null
    }
}
