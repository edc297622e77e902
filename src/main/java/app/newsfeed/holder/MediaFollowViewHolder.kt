package app.newsfeed.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ItemActionHandler
import app.resource.StringRes
// The media search row (item_search_media: icon, name, follow button) is ItemSearchMediaBinding.
import app.ui.binding.ItemSearchMediaBinding as ItemAvatarTextBinding
import com.telrenia.android.localnews.model.NewsMediaV2

class MediaFollowViewHolder(
    private val context: Context,
    val binding: ItemAvatarTextBinding,
    val onClickListener: ItemActionHandler
) : RecyclerView.ViewHolder(binding.root) {

    var media: NewsMediaV2? = null

    fun bindMedia(media: NewsMediaV2){
        this.media = media
        // Only followStatus 1 counts as followed. isSelected and the label are set from the same
        // flag, so the selected state and text always agree.
        val isFollowed = media.followStatus == 1
        binding.run {
            name.apply {
                isSelected = isFollowed
                text = if (isFollowed) this@MediaFollowViewHolder.context.getString(StringRes.App_Following) else this@MediaFollowViewHolder.context.getString(StringRes.App_Common_Follow)
            }
        }
    }

    /** The row's tap: ItemActionHandler's media rows open the media home page (position 0). */
    fun onItemClickListener(media: NewsMediaV2) = onClickListener(binding.root, media, 0)

    /** The follow button: ItemActionHandler's media rows change the follow state (position 1). */
    fun onFollowClickListener(media: NewsMediaV2) = onClickListener(binding.tvFollow, media, 1)
}

/** The follow button's label (tv_follow), which bindMedia sets. */
private val ItemAvatarTextBinding.name get() = tvFollow
