/*
 * Shows NewsTopCategory names as clickable text chips in a RecyclerView, with each click handled
 * by a CategoryClickAction. A full bind sets the text and click handler, and sets the first
 * selection from selectionMode. A partial bind with an Int payload changes only the selected or
 * discovery-icon state. This lets a caller flip one chip without rebinding its text.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.newsfeed.holder.CategoryClickAction
import app.newsfeed.holder.SelectableTextHolder
import app.ui.binding.TextOnlyBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import discovery.CategorySelectAction
import com.telrenia.android.localnews.R

class DiscoveryCategoryAdapter(
    private val context: Context,
    private val category: List<NewsTopCategory>,
    private val onClickListener : CategorySelectAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The categories shown, under the name the selection action reads. */
    val categories get() = category

    /**
     * Read only by the full bind. Any value other than 0 leaves every chip unselected.
     */
    var selectionMode = 0

    var pendingSelection = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast throws ClassCastException for any other holder type; onCreateViewHolder only
        // creates SelectableTextHolder.
        holder as SelectableTextHolder
        val item = category[position]
        when(selectionMode) {
            // In mode 0 the first item is selected and the second shows the discovery icon
            0 -> {
                when(position) {
                    0 -> {
                        holder.setSelected(true)
                    }
                    // Position 1 only turns the icon on and does not call setSelected.
                    1 -> {
                        holder.setDiscoveryIcon(true)
                    }
                    else -> {
                        holder.setSelected(false)
                    }
                }
            }
            else -> {
                holder.setSelected(false)
            }
        }

        val binding = holder.binding
        binding.root.text = item.name

        // A new debounced listener is set on every bind, so the action carries this bind's
        // position and item.
        binding.root.setDebouncedClickListener(CategoryClickAction(holder, position, item))
    }

    override fun getItemCount() = category.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflated = LayoutInflater.from(parent.context).inflate(R.layout.item_discovery_category, parent, false)
        val binding = TextOnlyBinding.bind(inflated)
        // Every holder receives the adapter's own context and selection action rather than the
        // parent's context.
        return SelectableTextHolder(context, binding, onClickListener)
    }

    /**
     * Payload codes read by the partial bind below. RecyclerView hands over the payloads that were
     * passed to notifyItemChanged.
     */
    val payloadSelected = 1

    val payloadHighlighted = 2

    val payloadUnselected = 4

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as SelectableTextHolder
        // Only the first payload is acted on, and values other than 0, 1, 2 and 4 do nothing. For
        // example, payload 4 unselects the chip and payload 2 hides its discovery icon.
        if (payloads.isNotEmpty()) {
            when (val payload = payloads[0]) {
                0 -> {
                    holder.setSelected(true)
                }
                payloadUnselected -> {
                    holder.setSelected(false)
                }
                payloadSelected -> {
                    holder.setDiscoveryIcon(true)
                }
                payloadHighlighted -> {
                    holder.setDiscoveryIcon(false)
                }
            }
        } else {
            // With no payload, the base class falls back to the full two-argument bind above.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
