/*
 * RecyclerView holder for a SelectableBinding row that carries the click callback and a selected
 * flag starting false; nothing here changes the flag.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectableBinding
import callback2.ClickCallback
import app.news.view.ClickEventType

class SelectableViewHolder(
    val binding: SelectableBinding,
    val clickListener: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    var selected: Boolean = false
}
