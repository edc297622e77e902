/*
 * Shows a push-history list in a RecyclerView whose rows come from the public items list of
 * NoticeState values. getItemViewType maps each state to one of three view types.
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder fills it by checking
 * the holder's class. The click handler given to the constructor goes to both notification-switch
 * and news holders, while the image-failure handler goes only to news holders. Callers fill items
 * directly, so they must also send RecyclerView's change notifications themselves.
 */
package adapter

import android.app.NotificationManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.R
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import app.ui.binding.NewsItemBinding
import app.ui.binding.NoticeItemBinding
import app.ui.binding.ItemPushHistoryHeaderBinding
import app.newsfeed.holder.HolderClickListener
import app.newsfeed.holder.NewsItemHolder
import app.notice.ClickHandler
import app.notice.ImageLoadHandler
import app.holder.detail.NotificationSwitchViewHolder
import app.util2.loadNewsImage

class PushHistoryAdapter(
    val onClickLister: ClickHandler,
    val onFailLoadImage: ImageLoadHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. Positions from getItemViewType and onBindViewHolder index straight
     * into this list, so it must not change without a matching notify call.
     */
    val items = ArrayList<NoticeState>()
    /**
     * View type ids. The header row uses 0 inline, so these two must differ from 0 and from each
     * other.
     */
    val typeNews = 1
    val typeNotice = 2

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Example: items [LatestRecord, RecommendNewsNotice, PushNews] give types 0, 2, 1. Any
        // state not matched here falls into typeNews and gets a news row.
        return when (items[position]) {
            is NoticeState.LatestRecord -> 0
            is NoticeState.RecommendNewsNotice -> typeNotice
            else -> typeNews
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // BindingViewHolder is only created for type 0, so this branch fills the LatestRecord
        // header's text.
        if (holder is BindingViewHolder) {
            holder.binding.apply {
                tip.text = root.context.getString(R.string.App_History_Notice_Record)
            }
        }
        // The item type is checked as well as the holder. typeNews also covers states other than
        // PushNews, and those are not filled in here.
        if (holder is NewsItemHolder && items[position] is NoticeState.PushNews) {
            val news = (items[position] as NoticeState.PushNews).news
            holder.binding.apply {
                if (news.hasCover()) {
                    newsImageSmall.visibility = View.VISIBLE
                    llSmallContent.visibility = View.GONE
                    // With a cover, the image views show and the text-only block is hidden. The
                    // holder's failure callback is passed on so a failed load can be reported.
                    loadNewsImage(newsImageSmall, newsImageSmallTop, null, news, holder.failListener)
                } else {
                    // Without a cover, the content text is shown in place of the picture.
                    newsImageSmall.visibility = View.GONE
                    llSmallContent.visibility = View.VISIBLE
                    // Strip line breaks, but keep the original text if nothing would be left
                    tvSmallContent.text =
                        news.content?.let { content ->
                            content.replace("\r\n|\r|\n|\n\r".toRegex(), "").ifEmpty { content }
                        } ?: ""
                }
                tvSmallMedia.text = news.mediaName
                newsTitleSmall.text = news.title
                newsTitleSmall.tag = news.id
                holder.bind(news)
                // The listener is set on every bind and replaces the one left by the row's
                // previous item, so a recycled row reports the news it now shows.
                root.setOnClickListener(HolderClickListener(0, news, holder))
            }
        }
        // This holder is only created for typeNotice, which means RecommendNewsNotice rows.
        if (holder is NotificationSwitchViewHolder) {
            holder.bindListeners()
            val isOpen = (NewsApplication.context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .areNotificationsEnabled()
            // The && short-circuits, so the stored key is only read when system notifications are
            // on. Any exception from that lookup counts as false.
            val canShow = isOpen && try {
                MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (canShow) {
                // Only the application context is looked up here
                NewsApplication.context
            }
            holder.binding.apply {
                notificationText.setText(R.string.App_Notificaiton)
                description.text = root.context.getString(R.string.App_Notification_NewTip21)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inside with, this is the inflater, and the inflate calls below receive it as their first
        // argument.
        with(LayoutInflater.from(parent.context)) {
            return when (viewType) {
                0 -> {
                    // attachToParent is false because RecyclerView adds row views to the parent
                    // itself.
                    BindingViewHolder(
                        ItemPushHistoryHeaderBinding.inflate(
                            this,
                            parent,
                            false
                        )
                    )
                }
                typeNotice ->
                    NotificationSwitchViewHolder(NoticeItemBinding.inflate(this, parent), onClickLister)
                else -> {
                    // Every other view type, typeNews included, gets a news row built with both
                    // handlers.
                    NewsItemHolder(
                        parent.context,
                        NewsItemBinding.inflate(this, parent, false),
                        onClickLister,
                        onFailLoadImage
                    )
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only news rows load images, so only they need their Glide requests cleared before reuse.
        if (holder is NewsItemHolder) {
            holder.binding.apply {
                // Both image views are cleared. An exception is printed rather than thrown, so
                // recycling still finishes.
                try {
                    newsImageSmall.let { image2 ->
                        newsImageSmallTop.let { image1 ->
                            Glide.with(image2).clear(newsImageSmall)
                            Glide.with(image1).clear(newsImageSmallTop)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/** The header row's text view under the name this adapter reads (id tip). */
private val ItemPushHistoryHeaderBinding.tip get() = text

/** The row's cover load-failure callback under the name this adapter reads. */
private val NewsItemHolder.failListener get() = onFailLoadImage
