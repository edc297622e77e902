/*
 * Turns a list of home tab models into ViewPager2 pages, building one fragment per tab from the
 * tab's subtype. The mutable tabs list is the only shared state, and every override reads it.
 * updateTabs swaps in a new list and reports the changes through DiffUtil. getItemId derives each
 * page id from the tab's name and type, and containsItem checks a saved id against the current
 * tabs, which lets FragmentStateAdapter decide whether to keep or discard a retained fragment.
 */
package home.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.HomeTabModel.TabCardNews
import com.telrenia.android.localnews.model.HomeTabModel.TabEarthquake
import com.telrenia.android.localnews.model.HomeTabModel.TabForYou
import com.telrenia.android.localnews.model.HomeTabModel.TabGoogleTrend
import com.telrenia.android.localnews.model.HomeTabModel.TabHeadlines
import com.telrenia.android.localnews.model.HomeTabModel.TabLottery
import com.telrenia.android.localnews.model.HomeTabModel.TabPreference
import com.telrenia.android.localnews.model.HomeTabModel.TabSafetyWarning
import com.telrenia.android.localnews.model.HomeTabModel.TabTopNews
import com.telrenia.android.localnews.model.HomeTabModel.TabTopic
import com.telrenia.android.localnews.ui.home.br.LotteryFragment
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.GoogleTrendFragment
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.topic.TopicFragment
import app.json.JsonUtils

class HomeTabAdapter(manager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(manager, lifecycle) {

    /**
     * Mutated in place by updateTabs and never reassigned, so the list object stays the same for
     * the life of the adapter.
     */
    val tabs = ArrayList<HomeTabModel>()

    /**
     * FragmentStateAdapter asks this whether a kept fragment's id still matches a page; it
     * recomputes the id at every current position, so each call costs one pass over tabs, and any
     * exception gives false.
     */
    override fun containsItem(itemId: Long): Boolean {
        return try {
            tabs.forEachIndexed { index, _ ->
                if (getItemId(index) == itemId) {
                    return true
                }
            }
            false
        } catch (e: Throwable) {
            false
        }
    }

    override fun createFragment(position: Int): Fragment {
        // A position outside tabs gets an empty Fragment instead of throwing.
        if (position !in tabs.indices) {
            return Fragment()
        }
        // This when has no else branch, so a new HomeTabModel subtype must get its own branch here
        // before it compiles.
        return when (val tab = tabs[position]) {
            is TabForYou -> ForyouFragment()
            is TabTopNews -> {
                val fragment = TopNewsFragment()
                fragment.arguments = Bundle().apply {
                    // The keys come from this fragment instance's own properties (the home tab: no
                    // nested scrolling).
                    putString(fragment.fromKey, "home_top_news")
                    putBoolean(fragment.nestedScrollingKey, false)
                }
                fragment
            }
            is TabHeadlines -> HeadlinesFragment()
            is TabTopic -> TopicFragment()
            is TabPreference -> PreferenceFragment().apply {
                arguments = Bundle().apply {
                    // The tab's category is passed as JSON text, with arg_from_activity set to
                    // false for this home-tab use.
                    putString("arg_category", JsonUtils.toJson(tab.category))
                    putBoolean("arg_from_activity", false)
                }
            }
            is TabGoogleTrend -> GoogleTrendFragment()
            is TabCardNews -> CardNewsFragment()
            is TabEarthquake -> EarthquakeFragment()
            is TabLottery -> LotteryFragment()
            is TabSafetyWarning -> SafetyWarningHomeFragment()
        }
    }

    // Stable id built from the tab's name and type; falls back to the position
    override fun getItemId(position: Int): Long {
        if (position in tabs.indices) {
            try {
                val tab = tabs[position]
                // The multiply and add happen in Int before widening, so the id stays within Int
                // range; for example, a name hash of 10 and a type hash of 3 give 10*31+3 = 313.
                return (tab.tabName.hashCode() * 31 + tab.type.hashCode()).toLong().also {
                    tab.toString()
                }
            } catch (_: Throwable) {
            }
        }
        // Used when the position is out of range or the id computation throws.
        return position.toLong()
    }

    override fun getItemCount() = tabs.size

    fun updateTabs(list: ArrayList<HomeTabModel>) {
        // Copying the list means later changes to the caller's list do not reach the adapter.
        val tabs = ArrayList(list)
        val oldTabs = this.tabs
        // The diff must be computed before the clear below, because oldTabs is the same object as
        // this.tabs; clearing first would compare an empty old list.
        val result = DiffUtil.calculateDiff(HomeTabDiffCallback(
            oldTabs, tabs
        ))
        oldTabs.clear()
        oldTabs.addAll(tabs)
        // Dispatched after the list is replaced, so getItemCount and getItemId already reflect the
        // new tabs when the pager reacts.
        result.dispatchUpdatesTo(this)
    }

    /**
     * Both checks use the same name-and-type test, so a matched tab is never reported as changed;
     * only insertions, removals and moves reach the pager.
     */
    inner class HomeTabDiffCallback(
        val oldList: ArrayList<HomeTabModel>,
        val newList: ArrayList<HomeTabModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(
            oldItemPosition: Int, newItemPosition: Int
        ): Boolean {
            return oldList[oldItemPosition].tabName == newList[newItemPosition].tabName && oldList[oldItemPosition].type == newList[newItemPosition].type
        }

        override fun areContentsTheSame(
            oldItemPosition: Int, newItemPosition: Int
        ): Boolean {
            return oldList[oldItemPosition].tabName == newList[newItemPosition].tabName && oldList[oldItemPosition].type == newList[newItemPosition].type
        }
    }
}
