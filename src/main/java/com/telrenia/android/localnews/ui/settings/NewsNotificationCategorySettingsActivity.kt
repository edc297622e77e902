/*
 * Shows a two-level list of top categories and their child categories, each with an on/off switch,
 * and posts the on/off state to the server when the screen stops. initData starts LoadDataJob with
 * this activity. refreshSelection flattens topCategoryChildren and expandedTopIds into header and
 * child rows for CategoryAdapter. Tapping a header flips its id in expandedTopIds and rebuilds
 * every row. In onStop, if closedCategoryIds no longer equals originalClosedIds, the closed and
 * open id lists are sent from an IO coroutine.
 */
package com.telrenia.android.localnews.ui.settings

import app.callbacks2.ActionLambda3
import app.api.ImmersiveReadRepository
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.network.requestFlow
import app.share.ShareClickHandler
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import app.splash.DispatchSupplier as ActivityInitializer
import app.localnews.widget.NoNetworkView
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import java.util.concurrent.CancellationException
import app.mmkv.NewsCategoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.event.ColorRes
import app.event.CommonDrawableIds
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import app.resource.DrawableIds
import app.resource.LayoutRes
import app.resource.StringRes
import app.news.view.BaseDialogActivity
import app.search.ActionFunction
import app.ui.binding.FrameRecyclerBinding
import app.ui.binding.SettingsItemBinding
import app.ui.binding.SwitchSettingBinding
import app.decor.DividerDecoration
import app.dialog.ViewActionHandler
import app.post.InitSupplier
import app.settings2.LoadDataJob

class NewsNotificationCategorySettingsActivity :
    BaseDialogActivity<FrameRecyclerBinding>() {

    /**
     * Created on first access; the `as` cast throws ClassCastException if the supplied object is
     * not a LoadingDialogFragment.
     */
    val lazyCategoryLoader = lazy { InitSupplier(2).invoke() as LoadingDialogFragment }
    val selectionState = NewsCategoryRepository()

    /**
     * A linked map keeps insertion order, so top categories appear in the list in the order they
     * were put here. onStop also reads every child id from this map.
     */
    val topCategoryChildren = linkedMapOf<NewsTopCategory, ArrayList<NewsCategory>>()
    /**
     * Ids of child categories that are switched off. Binding reads it for both the child switches
     * and the header toggles.
     */
    val closedCategoryIds = linkedSetOf<Int>()

    /** Set when the no-network view's retry opens the wireless settings (as BlackListActivity's). */
    var openedWirelessSettings = false
    /**
     * Compared with closedCategoryIds in onStop. Set equality ignores order, so only a different
     * membership triggers the upload.
     */
    val originalClosedIds = linkedSetOf<Int>()

    val categoryAdapter by lazy { CategoryAdapter() }
    // The no-network view (DispatchSupplier's kind for this screen), read by LoadDataJob.
    val topCategoryDecoration = lazy { ActivityInitializer(this, 8).invoke() as NoNetworkView }
    /**
     * Holds categoryTopId values, not positions. toggleTopCategory adds an id only when it is
     * absent, so each id appears at most once.
     */
    val expandedTopIds = mutableListOf<Int>()

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Nothing is sent when the closed set is unchanged. Otherwise every child id that is not
     * closed is reported as open. For example, children 1, 2 and 3 with closed {2} give close_ids
     * [2] and open_ids [1, 3].
     */
    override fun onStop() {
        super.onStop()
        val originalClosedIds = originalClosedIds
        val closedCategoryIds = closedCategoryIds
        if (originalClosedIds != closedCategoryIds) {
            val data = HashMap<String, Any>()
            val closedIds = mutableListOf<Int>()
            topCategoryChildren.values.forEach {
                closedIds.addAll(it.map { it.id })
            }
            val openIds = mutableListOf<Int>()
            closedIds.forEach {
                if (it !in closedCategoryIds) {
                    openIds.add(it)
                }
            }
            data["close_ids"] = closedCategoryIds
            data["open_ids"] = openIds
            // A new scope rather than lifecycleScope, so the request is not cancelled when the
            // activity is later destroyed.
            CoroutineScope(Dispatchers.IO).launch {
                ImmersiveReadRepository
                    .request(
                        ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<Any>>(ViewActionHandler(data, 18)),
                        RetryPolicy(
                            true,
                            object : ExceptionFilter {
                                // The filter matches only CancellationException.
                                override fun filter(e: Throwable): Boolean = e is CancellationException
                            }
                        ),
                        ActionFunction(10)
                    ) {}
            }
        }
    }

    override fun createBinding(parent: ViewGroup?): FrameRecyclerBinding {
        return FrameRecyclerBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Hides the toolbar's right menu and adds a 1dp divider in colour c3. The divider is inset
     * 38dp from the left.
     */
    override fun initViews() {
        AnalyticsReporter.reportEvent("NotificaionSetting_Interest_Show")
        setToolbarTitle(getString(StringRes.App_Interest1))
        toolbarBinding.actionRightMainMenu.isVisible = false
        binding.list.let {
            val decoration = DividerDecoration(
                    this,
                    dpToPx(1).toInt(),
                    ContextCompat.getColor(this, ColorRes.c3)
            )
            decoration.leftInset = dpToPx(38f).toInt()
            it.addItemDecoration(decoration)
            it.adapter = categoryAdapter
        }
    }

    /**
     * `with` would otherwise return the launched Job. The trailing Unit makes the function return
     * Unit.
     */
    override fun initData() = with(binding) {
        lifecycleScope.launch {
            // The first load is the one the no-network view's retry repeats (HolderClickListener):
            // categories and switches, then the rows.
            LoadDataJob(this, this@NewsNotificationCategorySettingsActivity).run()
        }
        Unit
    }

    /**
     * A sealed class, so the `when` in getItemViewType covers both row kinds without an else
     * branch.
     */
    sealed class AdapterModel {
        data class TopCategoryItem(val newsTopCategory: NewsTopCategory) : AdapterModel()
        data class NewsCategoryItem(val newsCategory: NewsCategory) : AdapterModel()
    }

    inner class CategoryAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<AdapterModel>()

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Layout resource ids double as view-type keys, and onCreateViewHolder switches on the
         * same two ids.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is AdapterModel.TopCategoryItem -> LayoutRes.item_category_setting_top_holder
                is AdapterModel.NewsCategoryItem -> LayoutRes.item_category_setting_nor_holder
            }
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            // An unknown view type falls back to a switch row.
            return when (viewType) {
                LayoutRes.item_category_setting_top_holder ->
                    TopCategoryViewHolder(
                            SettingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )

                LayoutRes.item_category_setting_nor_holder ->
                    NewsCategoryViewHolder(
                            SwitchSettingBinding.inflate(LayoutInflater.from(parent.context), parent)
                    )

                else ->
                    NewsCategoryViewHolder(
                            SwitchSettingBinding.inflate(LayoutInflater.from(parent.context), parent)
                    )
            }
        }

        /**
         * Each cast relies on getItemViewType having sent TopCategoryItem to TopCategoryViewHolder
         * and NewsCategoryItem to NewsCategoryViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = items[position]
            when (holder) {
                is TopCategoryViewHolder -> {
                    val topCategory = (model as AdapterModel.TopCategoryItem).newsTopCategory
                    // Stored so the click listeners set up in init act on the row currently bound,
                    // not the row the holder was created for.
                    holder.boundTopCategory = topCategory
                    with(holder.binding) {
                        titleText.text = topCategory.name
                        // The arrow points down when the header is expanded and right when it is
                        // collapsed.
                        val isExpanded = expandedTopIds.contains(topCategory.categoryTopId)
                        if (isExpanded) {
                            icon.setImageResource(DrawableIds.icon_line_arrow_lower_small)
                        } else {
                            icon.setImageResource(CommonDrawableIds.icon_line_arrow_right_small)
                        }
                        // Example: children {4, 5} with 5 closed leave the toggle off. A header
                        // with no children shows on, because none() is true for an empty set.
                        val children = collectCategoriesForTop(topCategory.categoryTopId)
                        val childIds = children.map { it.id }.toSet()
                        // On only while none of the children is switched off
                        toggle.isChecked = childIds.none { it in closedCategoryIds }
                    }
                }

                is NewsCategoryViewHolder -> {
                    val category = (model as AdapterModel.NewsCategoryItem).newsCategory
                    holder.boundCategory = category
                    with(holder.binding) {
                        tvTitle.text = category.name
                        // A category's switch is on unless its id is in closedCategoryIds.
                        sw.isChecked = !closedCategoryIds.contains(category.id)
                    }
                }
            }
        }
    }

    /** Expands or collapses the children of this top category. */
    suspend fun toggleTopCategory(topCategory: NewsTopCategory) {
        // Flips this header between expanded and collapsed, then rebuilds all rows so the children
        // appear or disappear.
        if (expandedTopIds.contains(topCategory.categoryTopId)) {
            expandedTopIds.remove(topCategory.categoryTopId)
        } else {
            expandedTopIds.add(topCategory.categoryTopId)
        }
        refreshSelection()
    }

    inner class TopCategoryViewHolder(
            val binding: SettingsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first bind, so a click before binding does nothing.
         */
        var boundTopCategory: NewsTopCategory? = null

        init {
            // toggleTopCategory is suspend, so the tap starts a coroutine in lifecycleScope.
            binding.root.setOnClickListener {
                boundTopCategory?.let { topCategory ->
                    lifecycleScope.launch {
                        toggleTopCategory(topCategory)
                    }
                }
            }

            // The header's checkText gets a debounced click handler built with this holder and the
            // activity.
            binding.checkText.setDebouncedClickListener(
                    ActionLambda3(
                            11,
                            this,
                            this@NewsNotificationCategorySettingsActivity
                    )
            )
        }
    }

    inner class NewsCategoryViewHolder(
            val binding: SwitchSettingBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on each bind so the tvCheck handler sees the category of the current row.
         */
        var boundCategory: NewsCategory? = null

        init {
            binding.tvCheck.setDebouncedClickListener(
                    ShareClickHandler(13, this, this@NewsNotificationCategorySettingsActivity)
            )
        }
    }

    /** refreshSelection under the name LoadDataJob calls once both loads are done. */
    suspend fun showList(): Boolean = refreshSelection()

    // Builds the adapter rows off the main thread, then hands them to the adapter on the main thread
    private suspend fun refreshSelection(): Boolean {
        // Row order: each top category, then its children if it is expanded. For example, A
        // expanded with children x and y, and B collapsed, gives [A, x, y, B].
        val items = ArrayList<AdapterModel>()

        withContext(Dispatchers.IO) {
            topCategoryChildren.forEach { (topCategory, children) ->
                items.add(AdapterModel.TopCategoryItem(topCategory))
                if (expandedTopIds.contains(topCategory.categoryTopId)) {
                    children.forEach { items.add(AdapterModel.NewsCategoryItem(it)) }
                }
            }
        }

        withContext(Dispatchers.Main) {
            // Replacing every item and calling notifyDataSetChanged rebinds all rows. This also
            // refreshes the header arrows and toggles after a switch changes.
            categoryAdapter.items.clear()
            categoryAdapter.items.addAll(items)
            categoryAdapter.notifyDataSetChanged()
        }

        // The result is true on every run that reaches this line.
        return true
    }

    /**
     * Filters the map by top id and concatenates the children of every matching key. It returns an
     * empty list when no key matches.
     */
    fun collectCategoriesForTop(categoryId: Int): List<NewsCategory> {
        val pairs = topCategoryChildren.filterKeys { it.categoryTopId == categoryId }
        return pairs.flatMap { (_, children) -> children }
    }
}
