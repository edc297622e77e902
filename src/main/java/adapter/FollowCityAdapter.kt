/*
 * Displays followed cities in a RecyclerView and tracks edits against the list last passed to
 * setCities. setCities stores the same items as both the working list and the baseline. addCity
 * changes only the working list, and addedCities and removedCities compare the two lists by city
 * id and name. The localHistory constructor flag picks one row layout for every row. Taps reach
 * onCitySelected with true from the history add button and false from a followed-city row.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.R
import app.callbacks2.ActionLambda3
import app.lang.ListUtils
import app.ui.binding.ItemLocalFollowCityBinding
import app.ui.binding.ItemLocalHistoryFollowCityBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import java.util.Objects

class FollowCityAdapter(
    private val context: Context,
    private val localHistory: Boolean,
    val onCitySelected: (FollowCityListItem, Boolean) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Working list shown by the adapter; getItemCount and binding read it by position.
     */
    val currentCities: ArrayList<FollowCityListItem> = arrayListOf()
    /**
     * Baseline from the last setCities call, read only by the added/removed diffs.
     */
    private val originalCities: ArrayList<FollowCityListItem> = arrayListOf()
    /**
     * Set by addCity; while false, tapping a followed-city row does nothing. setCities does not
     * reset it.
     */
    var dirty: Boolean = false

    fun setCities(list: List<FollowCityListItem>) {
        currentCities.clear()
        currentCities.addAll(list)
        originalCities.clear()
        originalCities.addAll(list)
        notifyDataSetChanged()
    }

    fun addCity(city: FollowCityListItem, fromHistory: Boolean) {
        // Duplicates are found with equals through contains, not with isSameCity as in the diffs.
        if (currentCities.contains(city)) {
            Objects.toString(city)
            return
        }
        // History picks go to the end and other additions to position 0; only the history path
        // calls notifyDataSetChanged here.
        if (fromHistory) {
            currentCities.add(currentCities.size, city)
        } else {
            currentCities.add(0, city)
        }
        dirty = true
        if (fromHistory) {
            notifyDataSetChanged()
        }
    }

    val addedCities: ArrayList<FollowCityListItem> get() {
        val result = arrayListOf<FollowCityListItem>()
        for (nc in currentCities) {
            // An item is kept when no baseline entry matches its id and name. Example: baseline
            // [A, B] and current [C, A] give [C].
            if (originalCities.all { !nc.isSameCity(it.id, it.name) }) {
                result.add(nc)
            }
        }
        return result
    }

    val removedCities: ArrayList<FollowCityListItem> get() {
        val result = arrayListOf<FollowCityListItem>()
        for (oc in originalCities) {
            // Mirror of addedCities: with baseline [A, B] and current [C, A], B has no match in
            // the current list, so the result is [B].
            if (currentCities.all { !it.isSameCity(oc.id, oc.name) }) {
                result.add(oc)
            }
        }
        return result
    }

    fun getNonRecommendCities(): ArrayList<FollowCityListItem> {
        val result = arrayListOf<FollowCityListItem>()
        currentCities.forEach {
            if (!it.isRecommend) {
                result.add(it)
            }
        }
        // The filtered list is passed through ListUtils.copyList and wrapped in a new ArrayList
        // before it is returned.
        return ArrayList(ListUtils.copyList(result))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; the choice rests only on localHistory.
        if (localHistory) {
            return LocalHistoryViewHolder(
                ItemLocalHistoryFollowCityBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            return FollowCityViewHolder(
                ItemLocalFollowCityBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }


    override fun getItemCount(): Int {
        return currentCities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FollowCityViewHolder) {
            val item = currentCities[position]
            val binding = holder.binding
            binding.cityName.text = item.fullDisplayName
            binding.actionRemove.setDebouncedClickListener { v ->
                ActionLambda3(4, this, item)(v)
            }
            binding.root.setDebouncedClickListener { v ->
                if (dirty) {
                    onCitySelected(item, false)
                }
            }
        } else if (holder is LocalHistoryViewHolder) {
            val item = currentCities[position]
            val binding = holder.binding
            binding.cityName.text = item.fullDisplayName
            // Recommended entries get the location icon, others the history icon.
            if (item.isRecommend) {
                binding.iconStart.setImageResource(R.drawable.icon_location)
            } else {
                binding.iconStart.setImageResource(R.drawable.history)
            }
            binding.actionAdd.setDebouncedClickListener {
                onCitySelected(item, true)
            }
        }
    }

    inner class FollowCityViewHolder(val binding: ItemLocalFollowCityBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    inner class LocalHistoryViewHolder(val binding: ItemLocalHistoryFollowCityBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
