/*
 * Shows a follow toggle tag whose icon and card colour reflect the follow state. Click handlers
 * such as FollowCategoryClick and FollowNewsClick read its binding, callback and event, then call
 * setFollowState after a tap.
 */
package app.newsfeed.holder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.resource.DrawableIds
import app.ui.binding.OperableTagBinding
import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback

class FollowButtonViewHolder(
    val binding: OperableTagBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    val event: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both branches tint the icon with c5. Only the icon image (determine vs add) and the card
     * background (c5_7 vs c2) change.
     */
    fun setFollowState(isFollow: Boolean) {
        if (isFollow) {
            binding.icon.setImageResource(DrawableIds.icon_line_determine)
            binding.icon.setColorFilter(ContextCompat.getColor(binding.root.context, ColorRes.c5))
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, ColorRes.c5_7))
        } else {
            binding.icon.setImageResource(DrawableIds.icon_line_add)
            binding.icon.setColorFilter(ContextCompat.getColor(binding.root.context, ColorRes.c5))
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, ColorRes.c2))
        }
    }

}
