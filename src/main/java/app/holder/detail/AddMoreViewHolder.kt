/*
 * A tip row whose two text views, tvAdd and tvMore, both send CLICK_SHOW_MORE to the fragment
 * handler with a null data argument.
 */
package app.holder.detail

import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentClickHandler
import app.ui.binding.WidgetTipBinding
import app.util2.setDebouncedClickListener
import app.news.view.ClickEventType

class AddMoreViewHolder(
    val binding: WidgetTipBinding,
    val onClickLister: FragmentClickHandler
) : RecyclerView.ViewHolder(binding.root) {


    /**
     * The listeners are set once at creation rather than on each bind, because neither one carries
     * row data.
     */
    init {
        binding.tvAdd.setDebouncedClickListener {
            onClickLister.invoke(it, null, ClickEventType.CLICK_SHOW_MORE)
        }
        binding.tvMore.setDebouncedClickListener {
            onClickLister.invoke(it, null, ClickEventType.CLICK_SHOW_MORE)
        }
    }

}
