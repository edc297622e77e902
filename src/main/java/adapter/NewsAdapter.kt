/*
 * Shows a list of News items as cards in a RecyclerView. setNews replaces the whole backing list
 * and triggers a full rebind. onCreateViewHolder inflates one row layout, checks its required
 * child views and wraps them in an AvatarItemBinding inside a NewsCardHolder, which also receives
 * the constructor's two callbacks and the from string. onBindViewHolder then fills each card from
 * its News: the cover image, the title and three click actions. When the view sits in a
 * BaseActivity it also sets the media avatar and name.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import base.BaseActivity
import app.callbacks3.ClickDispatcher2
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.AvatarView
import app.ui.binding.AvatarItemBinding
import display.dp
import extensions.getActivity as findActivity
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.newsdetail.ClickActionHandler as TaskClickAction
import app.news.view.ClickEventType
import app.resource.LayoutRes
import resource.ResourceIds
import app.share.UiCallbackDispatcher
import app.util2.setDebouncedClickListener
import app.newsfeed.holder.NewsCardHolder2 as NewsCardHolder

/**
 * There is a single view type: every row is a NewsCardHolder built from item_shorts_video_item.
 */
class NewsAdapter(
    private val context: Context,
    private val onFailLoadImage: (View, Any, ClickEventType) -> Unit,
    private val onClickLister: (View, Any, ClickEventType) -> Unit,
    private val from: String,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; setNews fills it, always with
     * NewsState.PureNews entries.
     */
    private val items = ArrayList<NewsState>()

    /**
     * Replaces rather than appends, so an empty list leaves the adapter empty.
     * notifyDataSetChanged rebinds every visible row because no finer-grained change is reported.
     */
    fun setNews(list: List<News>) {
        items.clear()
        items.addAll(list.map { NewsState.PureNews(it) })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type, and entries that are not PureNews, are left as they are.
        if (holder is NewsCardHolder) {
            val newState = items[position]
            if (newState is NewsState.PureNews) {
                val news = newState.news
                // The holder keeps the bound News, which is replaced on each rebind.
                holder.news = news
                holder.binding.apply {
                    ivCover.apply {
                        isVisible = true
                        // The cover is loaded into the view itself with a corner radius of 12f.dp,
                        // and the load is tied to this view through Glide.with(this).
                        Glide.with(this)
                            .load(news.imgUrl)
                            .centerCrop()
                            .transform(CenterCrop(), RoundedCorners(12f.dp))
                            .into(this)
                    }
                    tvTitle.text = news.title
                    // Each of the three targets gets its own click action, built from a different
                    // number, the holder and the news.
                    tvMedia.setDebouncedClickListener(
                        action =
                        TaskClickAction(
                            5,
                            holder,
                            news
                        )
                    )
                    ivMedia.setDebouncedClickListener(
                        action =
                        UiCallbackDispatcher(
                            7,
                            holder,
                            news
                        )
                    )
                    root.setDebouncedClickListener(
                        action =
                        ClickDispatcher2(
                            8,
                            holder,
                            news
                        )
                    )
                    (root.context.findActivity() ?: return).apply {
                        // This block runs only when findActivity returned an activity; otherwise
                        // the bind has already returned and the media views keep their state from
                        // the view's previous bind. A mediaId of 0 overwrites mediaIconUrl on the
                        // News object itself, so the change stays in items for later binds.
                        if (news.mediaId == 0) {
                            news.mediaIconUrl = ""
                        }
                        // Outside a BaseActivity, this bind leaves the media views' visibility and
                        // avatar untouched.
                        if (this is BaseActivity) {
                            // When isShowMediaAvatar returns true, both the icon and the name are
                            // hidden. Otherwise both are shown, and setData fills the avatar with
                            // the news, the activity, tvMedia and 15f.
                            if (news.isShowMediaAvatar()) {
                                ivMedia.isVisible = false
                                tvMedia.isVisible = false
                            } else {
                                ivMedia.isVisible = true
                                tvMedia.isVisible = true
                                ivMedia.setData(news, this, tvMedia, 15f)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored. missingId is updated before each lookup, so the exception names the
     * first absent id in check order: iv_cover, iv_media, ll_media, tv_media, tv_title,
     * view_cover_bg.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_shorts_video_item, parent, false)
        // Look up the required child views of the inflated item layout
        var missingId = ResourceIds.iv_cover
        val ivCover = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
        if (ivCover != null) {
            missingId = ResourceIds.iv_media
            val ivMedia = ViewBindings.findChildViewById<AvatarView>(view, missingId)
            if (ivMedia != null) {
                missingId = ResourceIds.ll_media
                // ll_media only has to exist; it is not kept in the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                    missingId = ResourceIds.tv_media
                    val tvMedia = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvMedia != null) {
                        missingId = ResourceIds.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (tvTitle != null) {
                            missingId = ResourceIds.view_cover_bg
                            val viewCoverBg: View? = ViewBindings.findChildViewById(view, missingId)
                            if (viewCoverBg != null) {
                                // The cast requires the layout's root to be a RelativeLayout and
                                // throws ClassCastException otherwise.
                                val binding = AvatarItemBinding(
                                    view as RelativeLayout,
                                    ivCover,
                                    ivMedia,
                                    tvMedia,
                                    tvTitle,
                                    viewCoverBg
                                )
                                return NewsCardHolder(context, binding, onFailLoadImage, onClickLister, from)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

// The shorts row's views (item_shorts_video_item) under their ids' names, in the order
// onCreateViewHolder builds AvatarItemBinding: iv_cover, iv_media, tv_media, tv_title.
private val AvatarItemBinding.ivCover get() = icon
private val AvatarItemBinding.ivMedia get() = avatar
private val AvatarItemBinding.tvMedia get() = name
private val AvatarItemBinding.tvTitle get() = time
