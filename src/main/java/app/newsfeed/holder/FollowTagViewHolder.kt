/*
 * Shows one tag chip whose icon and card colour reflect whether the tag is followed. It keeps the
 * binding, a click callback and an event string, which TagFollowTask reads after a follow request.
 */
package app.newsfeed.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.event.ColorRes
import app.news.view.ClickEventType
import app.resource.DrawableIds
import app.ui.binding.OperableTagBinding

class FollowTagViewHolder(
    val binding: OperableTagBinding,
    val onClickLister:ClickCallback<View, Any, ClickEventType, Unit>,
    val event:String
) : RecyclerView.ViewHolder(binding.root){
    /**
     * Both branches set the drawable, tint and background, so a recycled holder never keeps the
     * previous item's look. The tint is c5 in either state.
     */
    fun updateFollowState(followed: Boolean) {
        if (followed) {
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
