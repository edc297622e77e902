/*
 * Shows one LotteryListFragment page per LotteryTab in a ViewPager2, passing each tab's type and
 * name as fragment arguments. The public tabs list drives both createFragment and getItemCount.
 * Page ids are not overridden, so the FragmentStateAdapter defaults apply. The nested diff
 * callback matches tabs by name and lottery type.
 */
package home.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.home.br.LotteryListFragment

class LotteryPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(manager, lifecycle) {

    /**
     * The shown code never notifies the adapter itself when this list changes.
     */
    val tabs = ArrayList<LotteryTab>()

    override fun createFragment(position: Int): Fragment {
        // An out-of-range position yields an empty Fragment instead of an exception.
        return if (position in tabs.indices) {
            val lotteryType = tabs[position].lotteryType
            val lotteryName = tabs[position].tabName
            LotteryListFragment().apply {
                arguments = Bundle().apply {
                    // The page's lottery type and display name reach the list fragment under these
                    // two keys.
                    putInt("arg_lottery_type", lotteryType)
                    putString("arg_lottery_name", lotteryName)
                }
            }
        } else {
            Fragment()
        }
    }

    override fun getItemCount() = tabs.size

    /**
     * Contents are compared with the same test as identity, so tabs that match are never reported
     * as changed.
     */
    inner class LotteryDiffCallback(
        val oldList: ArrayList<LotteryTab>,
        val newList: ArrayList<LotteryTab>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(
            oldItemPosition: Int, newItemPosition: Int
        ): Boolean {
            return oldList[oldItemPosition].tabName == newList[newItemPosition].tabName && oldList[oldItemPosition].lotteryType == newList[newItemPosition].lotteryType
        }

        override fun areContentsTheSame(
            oldItemPosition: Int, newItemPosition: Int
        ): Boolean {
            return oldList[oldItemPosition].tabName == newList[newItemPosition].tabName && oldList[oldItemPosition].lotteryType == newList[newItemPosition].lotteryType
        }
    }
}
