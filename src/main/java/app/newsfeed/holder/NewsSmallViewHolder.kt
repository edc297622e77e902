/*
 * Binds a compact news row: relation link, publish time, location, thumbnail, title, type icon,
 * like/share bar and hot comment. bind4 stores the news and fills the static parts. It then calls
 * updateTypeAndReadState for the parts that change on read or media type. ClickDispatcher calls
 * that same method after a click, once it has marked the item read. Two bindings share one root
 * view: rootBinding is used for the hot comment and contentBinding for everything else.
 * clearImages cancels Glide loads on both image views before reuse. bindNews is a shortcut that
 * binds with empty location strings.
 */
package app.newsfeed.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.localnews.widget.PlaceholderDrawable
import app.resource.DrawableIds
import app.resource.StringRes
import app.share.ShareClickHandler
import app.ui.binding.NewsSmallItemBinding
import app.util2.loadNewsImage
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.widget.LikeShareView
import app.news.view.ClickEventType

open class NewsSmallViewHolder(
    private val context: Context,
    val rootBinding:  NewsSmallItemBinding,
    val onClickLister: ClickCallback<View,Any?,ClickEventType,Unit>,
    val onFailLoadImage: ClickCallback<View,Any?,ClickEventType,Unit>,
) : RecyclerView.ViewHolder(rootBinding.root) {
    /**
     * Kept from the last bind4, so the holder can be tied back to its item.
     */
    var news: News? = null
    /**
     * Re-binds the same root as rootBinding, so both bindings point at the same views.
     */
    private val contentBinding: NewsSmallItemBinding =
        NewsSmallItemBinding.bind(rootBinding.root)
    open fun bind4(
        news: News,
        proImageStr: String?,
        cityImageStr: String?
    ) {
        this.news=news
        with(contentBinding) {

            // The related-news link is shown only when similar news exists. Its text is the label
            // plus the "more" symbol.
            if (news.hasSimilarityNews()) {
                tvRelate.visibility = View.VISIBLE
                tvRelate.text =
                    tvRelate.context.getString(StringRes.App_Related_news) + tvRelate.context.getString(StringRes.App_More_Symbolic)
                tvRelate.setDebouncedClickListener(ShareClickHandler(12, tvRelate, news))
            } else {
                tvRelate.visibility = View.GONE
            }

            timeText.text = news.getPublish(context)

            // An empty or null province string gives an empty result without calling
            // getDisplayArea, so bindNews always hides the location row.
            val pro = if (proImageStr.isNullOrEmpty()) "" else news.getDisplayArea(
                proImageStr ?: "",
                cityImageStr ?: ""
            )
            // Location name, pin icon and separator dot are shown or hidden together.
            if (pro.isNullOrEmpty()) {
                cityName.visibility = View.GONE
                icLocation.visibility = View.GONE
                dot.visibility = View.GONE
            } else {
                cityName.visibility = View.VISIBLE
                icLocation.visibility = View.VISIBLE
                dot.visibility = View.VISIBLE
                cityName.text = pro
            }
            viewSmall.visibility = View.VISIBLE
            val image = newsImageSmall
            val imageTop = smallImageTop
            // Starts visible. The post and discuss branches may hide it.
            image.visibility = View.VISIBLE
            val title = newsTitleSmall
            when (news.objType) {
                ObjTypeEnum.New.type -> {
                    // News items load the thumbnail through the shared loader, which takes
                    // imageTop and reports failures to onFailLoadImage.
                    image.loadNewsImage(imageTop, null, news, onFailLoadImage) // 新闻 小图
                }
                ObjTypeEnum.Post.type -> {
                    // Posts show their first image with a placeholder, or hide the image view when
                    // there is none.
                    if (news.firstImg.isNullOrEmpty().not()) {
                        image.visibility = View.VISIBLE
                        Glide.with(image)
                            .load(news.firstImg)
                            .placeholder(
                                PlaceholderDrawable(image.context)
                            )
                            .into(image)
                    } else {
                        image.visibility = View.GONE
                    }
                }
                // Discussions never show an image.
                ObjTypeEnum.Discuss.type -> {
                    image.visibility = View.GONE
                }
            }
            title.text = news.showTitle
            // The title view is tagged with the news id.
            title.tag = news.id

            // Shares the read and type logic with ClickDispatcher, so a later click refresh gives
            // the same result as a fresh bind.
            updateTypeAndReadState(news)
            // Type 0 sends the click to the news branch with this holder as target.
            root.setOnClickListener(ClickDispatcher(0, news, this@NewsSmallViewHolder))

            // Returning false does not consume touches, so the click listener still fires.
            root.setOnTouchListener { _, _ ->
                false
            }
        }
    }

    fun clearImages() {
        with(contentBinding) {
            // Glide failures here, for example on a destroyed context, are printed and not thrown.
            try {
                Glide.with(newsImageSmall).clear(newsImageSmall)
                Glide.with(smallImageTop).clear(smallImageTop)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun updateTypeAndReadState(data: News) {
        with(contentBinding) {
            // Video is checked before voice, so an item that is both shows the video icon. An item
            // that is neither hides the icon.
            if (data.isVideoNews()) {
                ivType.visibility = View.VISIBLE
                ivType.setImageResource(DrawableIds.icon_video)
            } else if(data.isVoiceNews()){
                ivType.visibility = View.VISIBLE
                ivType.setImageResource(DrawableIds.ic_audio_frequency_list)
            }else{
                ivType.visibility = View.GONE
            }
            LikeShareView.bindNews(likeShareView, data)
            // Only isRead == 1 gives the dim t3 title. Any other value, including 0, uses t1.
            if (data.isRead == 1) {
                newsTitleSmall.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
            } else {
                newsTitleSmall.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
            }
            rootBinding.hotCommentView.setContentData(data)
        }
    }
    companion object {
        /**
         * Both location strings are empty, so items bound here never show a location.
         */
        fun bindNews(holder: NewsSmallViewHolder,recommendNews:News){

            holder.bind4(recommendNews,"","")
        }

    }
}
