/*
 * Styles one text-only row as a selectable category chip. The click callback is held for
 * CategoryClickAction to call.
 */
package app.newsfeed.holder

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.resource.DrawableIds
import app.ui.binding.TextOnlyBinding
import discovery.CategorySelectAction

class SelectableTextHolder(
    val context: Context,
    val binding: TextOnlyBinding,
    val onClickListener: CategorySelectAction)
    : RecyclerView.ViewHolder(binding.root
){
    /**
     * Selected rows use the t1 text color on a c1 background, and unselected rows use t2 on c2.
     */
    fun setSelected(selected: Boolean) {
        if (selected) {
            binding.root.setTextColor( ContextCompat.getColor(context,ColorRes.t1))
            binding.root.setBackgroundColor( ContextCompat.getColor(context,ColorRes.c1))
        } else {
            binding.root.setTextColor(ContextCompat.getColor(context,ColorRes.t2))
            binding.root.setBackgroundColor( ContextCompat.getColor(context,ColorRes.c2))
        }
    }
    /**
     * The discovery style keeps the t2 text color either way and only swaps the background shape:
     * discovery_2 when selected, discovery_1 when not.
     */
    fun setDiscoveryIcon(selected: Boolean){
        binding.root.setTextColor( ContextCompat.getColor(context,ColorRes.t2))
        binding.root.setBackgroundResource(if(!selected)DrawableIds.ic_shape_discovery_1 else DrawableIds.ic_shape_discovery_2)
    }
}
