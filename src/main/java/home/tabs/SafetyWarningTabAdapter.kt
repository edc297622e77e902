/*
 * Feeds a ViewPager2 with one fragment per TabItem, picking the fragment class by the tab's
 * subtype. A page's id is a hash of tab name and type, shared by getItemId and containsItem, so
 * the pager can match saved fragments to tabs after submitList swaps the list. submitList diffs
 * the old and new lists, replaces the contents, then dispatches the changes to this adapter.
 */
package home.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.home.en.MissingChildFragment
import com.telrenia.android.localnews.ui.home.en.MissingPersonFragment
import com.telrenia.android.localnews.ui.home.en.WantedCriminalFragment

class SafetyWarningTabAdapter(manager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(manager, lifecycle) {
    /**
     * Changed in place by submitList; editing it elsewhere without notifying the adapter leaves
     * the pager out of step.
     */
    val tabs = ArrayList<TabItem>()

    override fun createFragment(position: Int): Fragment {
        if (position in 0 until tabs.size) {
            return when (val tab = tabs[position]) {
                is TabItem.TabWantedCriminal -> {
                    WantedCriminalFragment()
                }
                is TabItem.TabMissingChild -> {
                    MissingChildFragment()
                }
                is TabItem.TabMissingPerson -> {
                    MissingPersonFragment()
                }
            }
        }
        // A position outside the list gets an empty Fragment instead of throwing.
        return Fragment()
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = idOf(tabs[position])

    override fun containsItem(itemId: Long): Boolean = tabs.any { idOf(it) == itemId }

    /**
     * The String hash is deterministic, so the same name and type give the same id on every run.
     */
    private fun idOf(tab: TabItem): Long = "${tab.tabName}|${tab.type}".hashCode().toLong()

    /** Replaces the tabs and tells the pager which pages changed (diffed by TabDiffCallback). */
    fun submitList(list: List<TabItem>) {
        // The diff must run before tabs is cleared, because the callback holds the live tabs list
        // as oldList, not a copy.
        val result = DiffUtil.calculateDiff(TabDiffCallback(tabs, ArrayList(list)))
        tabs.clear()
        tabs.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    inner class TabDiffCallback(
        private val oldList: ArrayList<TabItem>,
        private val newList: ArrayList<TabItem>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].tabName == newList[newItemPosition].tabName &&
                    oldList[oldItemPosition].type == newList[newItemPosition].type
        }

        /**
         * Uses the same test as areItemsTheSame, so a matched tab never reports a content change.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].tabName == newList[newItemPosition].tabName &&
                    oldList[oldItemPosition].type == newList[newItemPosition].type
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }
}
