/*
 * Provides a shared paged list screen. Subclasses supply the adapter, the paging view model and
 * how to render each page. This base wires a swipe-to-refresh layout, a RecyclerView with a paging
 * scroll listener, and a network-change observer. initView must run before initListener, because
 * the listener setup reads adapter and viewModel and its view-model calls are null-safe, so with
 * no viewModel nothing would load. The first load comes from the resetPaging call that ends
 * initListener, and swipe refresh and a regained connection repeat that reset.
 */
package com.telrenia.android.localnews.ui.base

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.RefreshListBinding
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.home.br.LotteryListFragment
import app.event.ColorRes
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.BasePagingViewModel
import app.news.view.PagingOnScrollListener
import app.resource.DrawableIds
import app.resource.StringRes
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView

abstract class BaseListFragment<T, A : RecyclerView.Adapter<RecyclerView.ViewHolder>, M : BasePagingViewModel<T>> :
    BaseBindingFragment<ViewBinding>() {

    var adapter: A? = null
    var viewModel: M? = null

    var refreshHelper: EmptyView? = null
    var loadMoreHelper: NoNetworkView? = null
    val visibleThreshold: Int = 5

    final override fun createBinding(): ViewBinding {
        return RefreshListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        adapter = createAdapter()
        (binding as RefreshListBinding?)?.let {
            it.root.setBackgroundColor(ContextCompat.getColor(it.root.context, getBackgroundColor()))
            // Item animations are off, so page updates swap rows without animating.
            it.recyclerView.itemAnimator = null
            it.recyclerView.adapter = adapter
        }
        viewModel = createViewModel()
    }

    override fun initListener() {
        (binding as RefreshListBinding?)?.let {
            context?.let { context ->
                it.refreshLayout
                    .setColorSchemeColors(ContextCompat.getColor(context, ColorRes.c5))
                it.refreshLayout.setOnRefreshListener {
                    viewModel?.resetPaging()
                }
            }
            val itemDecoration = getItemDecoration()
            itemDecoration?.apply {
                it.recyclerView.addItemDecoration(this)
            }

            val onScrollListener = object : PagingOnScrollListener(
                it.recyclerView.layoutManager,
                visibleThreshold
            ) {
                override fun setActionMenuVisible(visible: Boolean) {
                    // The listener's visibility callback is routed to enabling or disabling
                    // pull-to-refresh on the refresh layout.
                    it.refreshLayout.isEnabled = visible
                }

                override fun isLoading(): Boolean {
                    // A null viewModel counts as having more data, so this then reports false.
                    return !(viewModel?.hasMore ?: true)
                }

                override fun isLastPage(): Boolean {
                    return viewModel?.refreshLoadingState() ?: false
                }

                override fun loadMore() {
                    viewModel?.loadData()
                }

            }

            // canRefresh is enabled only when isLotteryList is true, which by default means this
            // is a LotteryListFragment.
            if (isLotteryList()) {
                onScrollListener.canRefresh = true
            }

            it.recyclerView.addOnScrollListener(onScrollListener)

        }
        // Observing before the resetPaging below means the first page reaches updateList.
        viewModel?.pageLiveData?.observe(this, this::updateList)
        // Network events are delivered on the main thread while the fragment is at least CREATED,
        // and each one launches onNetworkChange in the fragment's lifecycle scope.
        EventViewModelProvider.getEventViewModel()
            ?.observe(
                this,
                NetworkChangeEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: NetworkChangeEvent ->
                lifecycleScope.launch { onNetworkChange(event) }
            }
        viewModel?.resetPaging()
    }

    /** A regained connection reloads the list (the NetworkChangeEvent observer runs this). */
    suspend fun onNetworkChange(event: NetworkChangeEvent) {
        event.isAvailable
        if (event.isAvailable) {
            viewModel?.resetPaging()
        }
    }

    /**
     * Receives each list emitted by pageLiveData.
     */
    abstract fun updateList(datas: List<T>)
    abstract fun createAdapter(): A
    abstract fun createViewModel(): M

    open fun getBackgroundColor(): Int {
        return ColorRes.c1_1
    }

    open fun getEmptyIcon(): Int {
        return DrawableIds.ic_newspaper
    }

    open fun getEmptyStyle(): Int {
        return StringRes.App_NoData
    }

    /**
     * A decoration returned here is added to the RecyclerView during initListener; null adds none.
     */
    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    open fun isLotteryList() = this is LotteryListFragment
}
