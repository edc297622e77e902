/*
 * Shows news categories in a RecyclerView as three row kinds: one row of selected categories, then
 * a title row and a chip row for each other top category. updateItems flattens a category map into
 * the items list, and getItemViewType returns a layout id for each row. onCreateViewHolder
 * inflates that same id, and onBindViewHolder casts the row to the kind its holder expects.
 * Selected and chip rows each host a nested flexbox RecyclerView backed by a PreferenceAdapter.
 * Chip clicks are handed to callback objects built around this adapter.
 */
package adapter

import adapter.PreferenceCheckAdapter.AdapterModel.NorItem
import adapter.PreferenceCheckAdapter.AdapterModel.SelectItem
import adapter.PreferenceCheckAdapter.AdapterModel.TitleItem
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.SortComparator as CategoryOrderComparator
import app.settings2.CategorySelectionHandler
import app.ui.binding.ItemPreferenceChekedBinding
import app.ui.binding.RecyclerViewBinding
import app.ui.binding.TextItemBinding
import app.util2.setDebouncedClickListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

class PreferenceCheckAdapter(
    val context: Context,
    val selectListener: CategorySelectionHandler,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat row list; position i in the RecyclerView is items[i], and every count, type and bind
     * lookup reads it.
     */
    val items = ArrayList<AdapterModel>()

    // The first sorted entry holds the selected categories; every other entry
    // becomes a title row followed by its unselected categories.
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(map: HashMap<NewsTopCategory, List<NewsCategory>>) {
        // Clearing first makes each call replace the rows instead of appending to them.
        items.clear()
        // Keys that compare equal under this comparator merge into one entry, and only one of
        // their lists survives. With 3 entries this builds 5 rows: one select row, then a title
        // row and a chip row for each of the other 2. An empty map leaves no rows.
        // The top categories' order (by order number, highest first) is app.util.SortComparator's
        // category kind (any kind past 1; its kind 1 orders followed cities).
        val treeMap = map.toSortedMap(CategoryOrderComparator(2))
        // Index 0 is whichever entry the comparator sorts first, not the first entry of the input
        // map.
        treeMap.onEachIndexed { index, mutableEntry ->
            if (index == 0) {
                items.add(SelectItem(mutableEntry.value))
            } else {
                items.add(TitleItem(mutableEntry.key))
                items.add(NorItem(mutableEntry.value))
            }
        }
        // The whole list is refreshed because the number and kinds of rows can change completely
        // between calls.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return  items.size
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly, e.g.
     * a TitleItem yields item_preference_uncheked_title.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position]

        return when (data) {
            is SelectItem -> {
                R.layout.item_preference_cheked
            }
            is TitleItem -> {
                R.layout.item_preference_uncheked_title
            }
            is NorItem -> {
                R.layout.item_preference_uncheked
            }
            else -> {
                return R.layout.item_preference_cheked
            }
        }
    }

    inner class SelectViewHolder(val binding: ItemPreferenceChekedBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class TitleViewHolder(val binding: TextItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class NorViewHolder(val binding: RecyclerViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    sealed class AdapterModel {
        data class NorItem(val list: List<NewsCategory>) : AdapterModel()
        data class SelectItem(val list: List<NewsCategory>) : AdapterModel()
        data class TitleItem(val newsTopCategory: NewsTopCategory) : AdapterModel()
    }

    /**
     * The casts below hold only while getItemViewType and onCreateViewHolder pair each model with
     * its holder; a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        when (holder) {
            is SelectViewHolder -> {
                data as SelectItem
                // More than one row means other top categories follow, e.g. 3 map entries give 5
                // rows and true, while a single entry gives 1 row and false.
                bindSelectItem(data.list, holder, items.size > 1)
            }
            is TitleViewHolder -> {
                data as TitleItem
                bindTitle(data.newsTopCategory, holder)
            }
            is NorViewHolder -> {
                data as NorItem
                bindNorItem(data.list, holder)
            }
        }
    }

    private fun bindTitle(
        newsTopCategory: NewsTopCategory,
        holder: PreferenceCheckAdapter.TitleViewHolder
    ) {
        with(holder) {
            // Only the top category's name is shown; the title row has no click handling.
            binding.textView.text = newsTopCategory.name
        }
    }

    /**
     * A new layout manager and PreferenceAdapter are set on every bind, so a recycled holder never
     * keeps the previous row's chips.
     */
    private fun bindNorItem(categoryList: List<NewsCategory>, holder: NorViewHolder) {
        with(holder) {
            binding.recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
            // Chips in these rows are sorted by name, whereas the selected row keeps the order of
            // its list.
            val adapter = PreferenceAdapter(
                categoryList.sortedBy(NewsCategory::name),
                context
            ) {
                // Each chip click builds an ActionDispatcher2 from this adapter and 15 and invokes
                // it with the clicked item.
                app.callbacks2.ActionDispatcher2(this@PreferenceCheckAdapter, 15)(it)
            }
            binding.recyclerView.adapter = adapter
            // The listener body is empty, so tapping the row outside a chip runs no action.
            binding.root.setDebouncedClickListener { }
        }
    }

    private fun bindSelectItem(
        categoryList: List<NewsCategory>,
        holder: SelectViewHolder, shouldShowTitle: Boolean,
    ) {
        with(holder) {
            binding.recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
            // Shows the uncheckInterest view only when other rows follow.
            binding.uncheckInterest.isVisible = shouldShowTitle
            val adapter = PreferenceAdapter(
                categoryList,
                context
            ) {
                // Unlike chip rows, this callback also receives the whole selected list along with
                // the clicked item.
                app.share.ClickActionLambda(3, categoryList, this@PreferenceCheckAdapter)(it)
            }
            binding.recyclerView.adapter = adapter
            binding.root.setDebouncedClickListener { }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, @LayoutRes viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is a layout id; any value other than the first two falls through to the
        // chip-row layout.
        return when (viewType) {
            R.layout.item_preference_cheked -> {
                // attachToRoot is false because the RecyclerView attaches the view itself.
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                val binding = ItemPreferenceChekedBinding.bind(view)
                SelectViewHolder(binding)
            }
            R.layout.item_preference_uncheked_title -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                val binding = TextItemBinding.bind(view)
                TitleViewHolder(binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_preference_uncheked, parent, false)
                val binding = RecyclerViewBinding.bind(view)
                NorViewHolder(binding)
            }
        }
    }
}
