/*
 * Shows the paged list for one lottery type inside LotteryFragment's pager, with ad items mixed in
 * by the adapter. The type comes from the ARG_LOTTERY_TYPE argument; it builds the view model and
 * also lets the parent find this page. The parent calls shouldLoadData, needsLoadingState and
 * onPrepare on the current page only. Pausing and resuming switch the adapter's impression tracker
 * off and on, and resuming may lower the ad insert skip count.
 */
package com.telrenia.android.localnews.ui.home.br

import adapter.LotteryMixedAdapter
import ads3.AdManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import com.telrenia.android.localnews.model.LotteryData
import com.telrenia.android.localnews.model.LotteryMixedItem
import com.telrenia.android.localnews.ui.base.BaseListFragment
import app.ui.binding.RefreshListBinding6
import app.decor.DividerDecoration
import dimens.DimenUtils
import androidx.core.content.ContextCompat
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import app.news.view.BasePagingViewModel
import app.news.view.LotteryListViewModel

class LotteryListFragment : BaseListFragment<LotteryData, LotteryMixedAdapter, LotteryListViewModel>() {

    /**
     * Missing arguments or a missing key give 0; the value is read once, on first use.
     */
    val lotteryType by lazy { arguments?.getInt(ARG_LOTTERY_TYPE, 0) ?: 0 }
    /**
     * Null when there are no arguments; it is sent as the From value of the show event.
     */
    val fromSource by lazy { arguments?.getString("from", "") }

    /**
     * Returns the negation of refreshLayout.isRefreshing. It returns true when there is no binding.
     */
    override fun shouldLoadData(): Boolean {
        return ((binding as RefreshListBinding6?)?.refreshLayout?.isRefreshing ?: false).not()
    }

    /**
     * True only while the swipe indicator is visible; false when there is no binding.
     */
    override fun needsLoadingState(): Boolean {
        return (binding as RefreshListBinding6?)?.refreshLayout?.isSwipeIndicatorVisible() ?: false
    }

    /**
     * Shows the refresh spinner, empties the list and resets paging, so the next load starts from
     * a clean state.
     */
    override fun onPrepare() {
        (binding as RefreshListBinding6?)?.let {
            it.refreshLayout.isRefreshing = true
        }
        (adapter as LotteryMixedAdapter?)?.submitLotteries(emptyList())
        (viewModel as LotteryListViewModel?)?.resetPaging()
    }

    override fun getBackgroundColor(): Int {
        return ColorRes.c1
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        val context = requireContext()
        return DividerDecoration(
            context,
            DimenUtils.dpToPx(context, 6).toInt(), ContextCompat.getColor(requireContext(), ColorRes.c1_1)
        ).apply {
            // A divider is drawn at a position only when that item's checkDrawDivider agrees; with
            // no adapter, a null item or a null result it falls back to true.
            itemFilter = object : DividerDecoration.ItemFilter {
                override fun accepts(position: Int): Boolean {
                    return (this@LotteryListFragment.adapter as LotteryMixedAdapter?)?.let {
                        (it.currentList[position] as LotteryMixedItem?)?.checkDrawDivider()
                    } ?: true
                }
            }
        }
    }

    override fun getEmptyIcon(): Int {
        return DrawableIds.ic_newspaper
    }

    override fun getEmptyStyle(): Int {
        return StringRes.App_NoData
    }

    override fun createAdapter(): LotteryMixedAdapter {
        return LotteryMixedAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (adapter as LotteryMixedAdapter?)?.adViews?.let { callbacks ->
            callbacks.forEach {
                // Each callback held in adViews is invoked once this view is destroyed.
                it.invoke()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        (adapter as LotteryMixedAdapter?)?.apply {
            // Stops impression tracking while the page is paused.
            impressionTracker.enabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        (adapter as LotteryMixedAdapter?)?.apply {
            impressionTracker.also {
                it.enabled = true
                it.lastBindPosition = -1
                val lastExposePosition = it.lastExposePosition
                if (lastExposePosition != -1) {
                    // Only the last exposed row is rebound, using the resumeNative payload, rather
                    // than the whole list.
                    notifyItemChanged(lastExposePosition, "resumeNative")
                }
                // The skip count is decremented when the last exposed position lies outside the
                // first..last visible range, or when the layout manager is of another type or absent.
                recyclerView?.layoutManager?.also { layoutManager ->
                    when (layoutManager) {
                        is GridLayoutManager -> {
                            // Example: with items 3..8 visible and last exposed 10, 3 > 10 is
                            // false but 10 > 8 is true, so the count drops. With
                            // lastExposePosition -1 and items on screen, 0 > -1 already drops it.
                            if (layoutManager.findFirstVisibleItemPosition() > lastExposePosition || lastExposePosition > layoutManager.findLastVisibleItemPosition()) {
                                AdManager.decrementInsertSkipCount("native not attach window")
                            }
                        }
                        is LinearLayoutManager -> {
                            if (layoutManager.findFirstVisibleItemPosition() > lastExposePosition || lastExposePosition > layoutManager.findLastVisibleItemPosition()) {
                                AdManager.decrementInsertSkipCount("native not attach window")
                            }
                        }
                        else -> {
                            AdManager.decrementInsertSkipCount("native not attach window")
                        }
                    }
                } ?: kotlin.run {
                    AdManager.decrementInsertSkipCount("native not attach window")
                }
            }
        }
        // Reported on every resume, after the tracker work.
        AnalyticsReporter.reportEventWithParams("BR_Lottery_Show", "From", fromSource)
    }

    override fun createViewModel(): LotteryListViewModel {
        // The view model is built for the type read from the arguments.
        return LotteryListViewModel(lotteryType)
    }

    override fun updateList(models: List<LotteryData>) {
        (adapter as LotteryMixedAdapter?)?.submitLotteries(models)
    }

    companion object {
        /**
         * The same key is read by LotteryFragment.findFragmentByType to locate this page.
         */
        const val ARG_LOTTERY_TYPE = "arg_lottery_type"
    }
}
