/*
 * Renders followItem's medias as a row of tiles, each one fifth of the holder's containerWidth,
 * followed by exactly one extra tile. The extra tile is a "+N" counter (type 2) unless both the
 * media list and num are at most 4, in which case it is a discover tile (type 3). Media tiles are
 * type 1. onCreateViewHolder inflates the layout for the type and looks up its child views by id,
 * throwing with the resource name of the first one missing. onBindViewHolder picks its branch by
 * holder class. Setting followItem does not notify the adapter on its own.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks4.DiscoverMediaViewHolder
import app.callbacks4.DispatchingAction
import app.callbacks4.ActionClickListener as MediaClickListener
import app.callbacks4.ClickListener as MediaLastClickListener
import app.callbacks4.VideoViewHolder as MediaLastViewHolder
import app.callbacks4.MediaViewHolder
import app.event.NewsListFetchSuspend as FontRes
import app.news.view.ClickEventType
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.LinearPanelBinding
import app.ui.binding.ShapeableCardBinding
import app.ui.binding.TickerBinding
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.NewsModel
import com.robinhood.ticker.TickerView
import k0.TypefaceLoader as FontLoader

class FollowMediaAdapter(
    onClickListener: ClickCallback<in View, Any, in ClickEventType, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val clickListener: ClickCallback<in View, Any, in ClickEventType, Unit>
    /**
     * With a null followItem the count is 0, so no rows are created.
     */
    var followItem: NewsModel.FollowMediaItem? = null

    init {
        clickListener = onClickListener
    }

    /**
     * Positions below medias.size are media tiles; the one after them is the extra tile. For
     * example, 3 medias with num 7 gives type 2 at position 3, while 3 medias with num 3 gives
     * type 3.
     */
    override fun getItemViewType(position: Int): Int {
        val item = followItem ?: return 1
        if (item.medias.size <= 4) {
            if (item.num <= 4) {
                return if (position < item.medias.size) {
                    1
                } else {
                    3
                }
            }
            if (position < item.medias.size) {
                return 1
            }
            return 2
        } else {
            if (position < item.medias.size) {
                return 1
            }
            return 2
        }
    }

    /**
     * Every branch yields medias.size + 1, the media tiles plus the trailing extra tile.
     */
    override fun getItemCount(): Int {
        val item = followItem ?: return 0
        if (item.medias.size <= 4) {
            return if (item.num <= 4) {
                item.medias.size + 1
            } else {
                item.medias.size + 1
            }
        }
        return item.medias.size + 1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_follow_top_media_last, parent, false)
            // missingId always holds the id of the lookup being attempted, so the exception names
            // the first view not found.
            var missingId = ResourceIds.media_num
            val mediaNum = ViewBindings.findChildViewById<TickerView>(view, missingId)
            if (mediaNum != null) {
                missingId = ResourceIds.source_icon
                val sourceIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId)
                if (sourceIcon != null) {
                    missingId = ResourceIds.source_name
                    // source_name is only checked for presence here; the ticker binding does not
                    // keep it.
                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                        val binding = TickerBinding(view as ConstraintLayout, mediaNum, sourceIcon)
                        return MediaLastViewHolder(binding, clickListener)
                    }
                }
            }
            // Reached only when a lookup above returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else if (viewType == 3) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_follow_top_media_discover, parent, false)
            var missingId = ResourceIds.source_icon
            val sourceIcon = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
            if (sourceIcon != null) {
                missingId = ResourceIds.source_name
                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                    val binding = LinearPanelBinding(view as ConstraintLayout, sourceIcon)
                    return DiscoverMediaViewHolder(binding, clickListener)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes.item_follow_top_media, parent, false)
        var missingId = ResourceIds.source_icon
        val sourceIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId)
        if (sourceIcon != null) {
            missingId = ResourceIds.source_name
            val sourceName = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (sourceName != null) {
                val binding = ShapeableCardBinding(view as ConstraintLayout, sourceIcon, sourceName)
                return MediaViewHolder(binding, clickListener)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaLastViewHolder) {
            val item = followItem
            if (item != null) {
                // This counts past four regardless of how many medias are shown: num 7 gives "+3".
                val moreCount = item.num - 4
                val binding = holder.binding
                val root = binding.root
                val layoutParams = root.layoutParams
                // Integer division: a 1080-pixel container gives a 216-pixel tile, and 216 * 0.7
                // gives a 151-pixel square icon further down.
                layoutParams.width = holder.containerWidth / 5
                val itemWidth = layoutParams.width
                root.layoutParams = layoutParams
                // A failure in ticker or font setup is only printed, so the tile still gets its
                // icon size and click listener.
                try {
                    val ticker = binding.mediaNum
                    // The text change animates after a 500 ms delay over 1500 ms.
                    ticker.setAnimationDelay(500L)
                    ticker.setAnimationDuration(1500L)
                    ticker.setTypeface(FontLoader.getFont(root.context, FontRes.barlow_condensed))
                    ticker.setText("+" + moreCount)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val icon = binding.sourceIcon
                val iconParams = icon.layoutParams
                iconParams.width = (itemWidth * 0.7).toInt()
                iconParams.height = iconParams.width
                icon.layoutParams = iconParams
                // This tile uses a plain listener with kind 0, while the discover tile uses a
                // debounced one.
                root.setOnClickListener(MediaLastClickListener(holder, 0))
            }
        } else if (holder is DiscoverMediaViewHolder) {
            val binding = holder.binding
            val root = binding.root
            val layoutParams = root.layoutParams
            // The discover tile gets the same fifth-width tile and 70% square icon but binds no
            // data from followItem.
            layoutParams.width = holder.containerWidth / 5
            val itemWidth = layoutParams.width
            root.layoutParams = layoutParams
            val icon = binding.sourceIcon
            val iconParams = icon.layoutParams
            iconParams.width = (itemWidth * 0.7).toInt()
            iconParams.height = iconParams.width
            icon.layoutParams = iconParams
            root.setDebouncedClickListener(DispatchingAction(holder, 0))
        } else if (holder is MediaViewHolder) {
            val item = followItem
            if (item != null) {
                // Valid only because getItemViewType returns type 1 just for positions below
                // medias.size.
                val media: NewsMediaV2 = item.medias[position]
                val binding = holder.binding
                val root = binding.root
                val layoutParams = root.layoutParams
                layoutParams.width = holder.containerWidth / 5
                val itemWidth = layoutParams.width
                root.layoutParams = layoutParams
                val icon = binding.sourceIcon
                val iconParams = icon.layoutParams
                iconParams.width = (itemWidth * 0.7).toInt()
                iconParams.height = iconParams.width
                icon.layoutParams = iconParams
                binding.sourceName.text = media.mediaName
                // centerCrop fills the square icon, cropping images that are not square.
                Glide.with(icon).load(media.iconUrl).centerCrop().into(icon)
                // The click carries kind 0, the holder and the media of this tile.
                root.setOnClickListener(MediaClickListener(0, holder, media))
            }
        }
    }
}

// The last tile's holder, binding and font lookup under the names this adapter reads: the "+N"
// tile is callbacks4's VideoViewHolder (its click, ClickListener kind 0, opens the following page).
private val MediaLastViewHolder.containerWidth get() = width
private val TickerBinding.mediaNum get() = ticker
private val TickerBinding.sourceIcon get() = image
// The tiles' views by their ids (source_icon, source_name), as onCreateViewHolder builds them.
private val LinearPanelBinding.sourceIcon get() = contentLayout
private val ShapeableCardBinding.sourceIcon get() = imageView
private val ShapeableCardBinding.sourceName get() = titleText
/**
 * Delegates to loadFont with the same context and resource id.
 */
private fun FontLoader.getFont(context: android.content.Context, id: Int) = loadFont(context, id)
