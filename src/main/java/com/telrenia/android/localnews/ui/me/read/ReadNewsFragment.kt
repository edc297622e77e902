/*
 * Shows the user's read news in a swipe-to-refresh list, backed by a view model shared with the
 * host activity. initView reads the mode argument, sets up the refresh layout and adapter, then
 * requests the list. initListener requests it again on pull-to-refresh, on a block-user event and
 * whenever an unread result arrives. Each delivered list is wrapped as unselected items and either
 * shown or swapped for an empty view built on first use. changeReadMode clears selections and
 * switches the adapter's mode, allowing pull-to-refresh only in normal mode.
 */
package com.telrenia.android.localnews.ui.me.read

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.SwipeListBinding
import app.decor.DividerDecoration
import app.display.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.list.NewsListAdapter
import app.newsclick.NewsItemActionHandler
import app.newsclick.NewsItemClickHandler
import news.list.ReadMode
import com.telrenia.android.localnews.R
import app.util2.dpToPx
import kj.ReadNewsViewModel
import viewmodel.events.EventViewModelProvider
import app.localnews.widget.EmptyView
import com.telrenia.android.localnews.R as CoreR

class ReadNewsFragment : BaseBindingFragment<ViewBinding>() {
    var adapter: NewsListAdapter? = null
    var emptyView: EmptyView? = null

    /**
     * In this file the list is only cleared; selection itself is read from each item's select
     * flag.
     */
    private val selectedIds = arrayListOf<Long>()

    /**
     * Scoped to the activity, so this instance is shared with anything else using the same
     * activity's view models.
     */
    val viewModel: ReadNewsViewModel by activityViewModels()

    var readMode: ReadMode = ReadMode.NORMAL_MODE

    // Ids of the news items currently marked as selected in the list
    val selectedNewsIds: ArrayList<Long>
        get() {
            val ids = ArrayList<Long>()
            adapter?.let { adapter ->
                adapter.currentList.toMutableList().filterIsInstance<SmallNews.Item>().map {
                    if (it.select) {
                        ids.add(it.news.newsId)
                    }
                }
            }
            return ids
        }

    override fun createBinding(): ViewBinding =
        SwipeListBinding.inflate(layoutInflater)

    override fun initListener() {
        // If no event view model is returned, block-user events trigger no reload.
        val eventBus = EventViewModelProvider.getEventViewModel()
        eventBus?.observe(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            viewModel.getReadNewList()
        }

        lifecycleScope.launch {
            viewModel.readNews.observe(this@ReadNewsFragment) { newsList ->
                (binding as SwipeListBinding?)?.refreshLayout?.isRefreshing = false
                // Every item is wrapped with select false, so a reload drops any selection; a null
                // list submits null and clears the adapter.
                adapter?.submitList(newsList?.map { SmallNews.Item(it, false) })
                if (newsList.isNullOrEmpty()) {
                    updateEmptyView()
                } else {
                    emptyView?.visibility = View.GONE
                    (binding as SwipeListBinding?)?.recyclerView?.visibility = View.VISIBLE
                }
            }
        }

        lifecycleScope.launch {
            // Any emitted unread result, whatever its value, triggers a full reload.
            viewModel.unReadResult.observe(this@ReadNewsFragment) {
                viewModel.getReadNewList()
            }
        }

        (binding as SwipeListBinding?)?.run {
            refreshLayout.setOnRefreshListener {
                viewModel.getReadNewList()
            }
        }
    }

    override fun initView() {
        // A missing argument falls back to NORMAL_MODE; a name not in ReadMode makes valueOf
        // throw.
        val mode = arguments?.getString("arg_mode", "NORMAL_MODE") ?: "NORMAL_MODE"
        readMode = ReadMode.valueOf(mode)

        (binding as SwipeListBinding?)?.run {
            refreshLayout.run {
                isEnabled = readMode == ReadMode.NORMAL_MODE
                setColorSchemeColors(ContextCompat.getColor(requireContext(), CoreR.color.c5))
                // The spinner stays on until the first list arrives and the observer turns it off.
                isRefreshing = true
            }

            adapter = NewsListAdapter(requireActivity(),
                NewsItemClickHandler(this@ReadNewsFragment, 1),
                NewsItemActionHandler(this@ReadNewsFragment, 1)
            ).also {
                // The mode is set before the adapter is attached to the recycler view, so the
                // first layout already uses it.
                it.readMode = this@ReadNewsFragment.readMode
                it.notifyDataSetChanged()
            }

            recyclerView.adapter = this@ReadNewsFragment.adapter

            recyclerView.addItemDecoration(DividerDecoration(
                requireContext(),
                0.5f.dpToPx().toInt(),
                ContextCompat.getColor(requireContext(), CoreR.color.c4),
            ).apply {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            })
        }

        viewModel.getReadNewList()
    }


    fun changeReadMode(readModeEnum: ReadMode) {
        selectedIds.clear()
        adapter?.let { adapter ->
            adapter.currentList.toMutableList().map {
                if (it is SmallNews.Item) {
                    it.select = false
                }
            }
        }

        (binding as SwipeListBinding?)?.run {
            refreshLayout.isEnabled = readModeEnum == ReadMode.NORMAL_MODE
        }

        adapter?.let {
            it.readMode = readModeEnum
            it.notifyDataSetChanged()
        }
    }

    fun updateEmptyView() {
        // The empty view is built once, so its content follows the mode at creation; later mode
        // changes do not rebuild it.
        if (emptyView == null) {
            val view = EmptyView(requireContext())
            emptyView = view
            if (readMode == ReadMode.NORMAL_MODE) {
                view.showAction(
                    R.string.App_Read_Empty_Action,
                    R.drawable.icon_line_add, R.drawable.no_news,
                ) {
                    // The action closes the host activity.
                    activity?.finish()
                }
            } else {
                view.showEmpty(
                    R.string.App_NoData, R.drawable.no_news, 0
                )
                if (readMode == ReadMode.SINGLE_MODE) {
                    // Lifts the view by a quarter of screen height, for example a 2400 px screen
                    // gives a margin of -600 px.
                    emptyView?.setMarginTop(
                        -AppUtils.getSystemDisplayMetrics().heightPixels / 4)
                }
            }

            emptyView?.attachTo((binding as SwipeListBinding?)?.root)
        }
        // Visibility is toggled against the recycler view; the observer reverses this when a
        // non-empty list arrives.
        emptyView?.visibility = View.VISIBLE
        (binding as SwipeListBinding?)?.recyclerView?.visibility = View.GONE

    }

}
