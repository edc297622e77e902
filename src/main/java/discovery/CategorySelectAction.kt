/*
 * Handles a tap on a category row by repainting the chosen row and its two neighbours with
 * distinct payloads and resetting the previously chosen row and its neighbours where they fall
 * outside the new three-row window. It then records the choice and shows the media list for that
 * category.
 */
package discovery

import adapter.DiscoveryCategoryAdapter
import app.ui.binding.RecyclerListBinding3
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryFragment

class CategorySelectAction(val binding: RecyclerListBinding3, val fragment: DiscoveryFragment) :
    (Int, NewsTopCategory) -> Unit {
    override fun invoke(position: Int, category: NewsTopCategory) {
        val adapter = binding.list.adapter as DiscoveryCategoryAdapter
        adapter.selectionMode = position

        adapter.notifyItemChanged(position, 0) //立即刷新item

        (position - 1).takeIf { it >= 0 }?.let {
            adapter.notifyItemChanged(it, adapter.payloadHighlighted)
        }

        (position + 1).takeIf { it <= adapter.categories.size - 1 }?.let {
            adapter.notifyItemChanged(it, adapter.payloadSelected)
        }

        val invis = adapter.pendingSelection - 1
        val unselected = adapter.payloadUnselected
        // Example: old pendingSelection 5, new position 2: rows 4, 5 and 6 all lie outside rows 1
        // to 3, so each receives payloadUnselected.
        if (invis >= 0 && invis != position + 1 && invis != position && invis != position - 1) {
            adapter.notifyItemChanged(invis, unselected)
        }

        adapter.takeIf {
            it.pendingSelection + 1 <= it.categories.size - 1
        }?.run {
            val pendingSelection = pendingSelection + 1
            if (pendingSelection != position - 1 && pendingSelection != position && pendingSelection != position + 1) {
                adapter.notifyItemChanged(pendingSelection, unselected)
            }
        }

        if (adapter.pendingSelection != position &&
            adapter.pendingSelection != position + 1 &&
            adapter.pendingSelection != position - 1
        ) {
            adapter.notifyItemChanged(adapter.pendingSelection, unselected)
        }
        // Updated only after the three reset checks above, which all read the previous
        // pendingSelection.
        adapter.pendingSelection = position
        fragment.category = category
        fragment.showMediaFragment()
    }
}
