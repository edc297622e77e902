/*
 * Shows the daily trending list with pull-to-refresh, using a TrendAdapter whose data comes from a
 * GoogleTrendCacheLoader. onPrepare shows the spinner, empties the adapter and resets the loader's
 * paging before a reload. On every resume after the first, the widget tip row is added or removed
 * to match whether the widget is now present. Each resume also reports a show event for the page
 * and another for each trend item fully on screen.
 */
package com.telrenia.android.localnews.ui.home.news

import adapter.TrendAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.base.BaseListFragment
import app.ui.binding.RefreshListBinding
import app.dispatch.GoogleTrendCacheLoader
import newsfeed.item.NewsTitleViewHolder
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import app.event.ColorRes
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import app.util2.isViewFullyVisible

class GoogleTrendFragment: BaseListFragment<DailyTrendingNewsInfo, TrendAdapter, GoogleTrendCacheLoader>() {
    var firstResume = true

    /**
     * Follows the swipe indicator of the refresh layout; returns false when the binding is null.
     */
    override fun needsLoadingState(): Boolean {
        return (binding as RefreshListBinding?)?.refreshLayout?.let {
            it.isSwipeIndicatorVisible()
        } ?: false
    }

    /**
     * Emptying the adapter and resetting paging together ensures the reload starts from the first
     * page and not after stale items.
     */
    override fun onPrepare() {
        (binding as RefreshListBinding?)?.refreshLayout?.setRefreshing(true)

        (adapter as TrendAdapter?)?.setData(emptyList())
        (viewModel as GoogleTrendCacheLoader?)?.resetPaging()
    }

    override fun getBackgroundColor() = ColorRes.c1

    override fun createAdapter(): TrendAdapter = TrendAdapter()

    override fun createViewModel(): GoogleTrendCacheLoader = ViewModelProvider(this).get(GoogleTrendCacheLoader::class.java)

    override fun isLotteryList(): Boolean = true

    override fun updateList(models: List<DailyTrendingNewsInfo>) {
        (adapter as TrendAdapter?)?.setData(models)
    }

    /**
     * firstResume skips the widget-tip check on the initial resume only. Example: if showWidgetTip
     * was true and the widget has since been added, the computed tip value is false, so the
     * WidgetTip row is found and removed.
     */
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            val adapter = adapter as TrendAdapter?
            if (adapter != null) {
                // Any exception thrown while checking the widget or editing the items is printed
                // and does not stop the resume.
                runCatching {
                    val hasMelteVan = NewsMelteVanHelper.isWidgetAdded()
                    val showCalendarWidgetTip = !hasMelteVan
                    if (showCalendarWidgetTip != adapter.showWidgetTip) {
                        adapter.run {
                            if (hasMelteVan) {
                                val index = items.indexOfFirst { it is TrendAdapter.TrendItem.WidgetTip }
                                if (index != -1) {
                                    items.removeAt(index)
                                    notifyItemRemoved(index)
                                }
                            } else {
                                // The tip is always placed at the top, and notifyItemInserted(0)
                                // keeps the rows below it in place.
                                items.add(0, TrendAdapter.TrendItem.WidgetTip)
                                notifyItemInserted(0)
                            }
                        }
                    }
                    // Recorded even when nothing changed, so the next resume compares against the
                    // current state.
                    adapter.showWidgetTip = showCalendarWidgetTip
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
        firstResume = false
        AnalyticsReporter.reportEvent("Home_GoogleTrends_Show")

        (binding as RefreshListBinding?)?.recyclerView?.let { recyclerView ->
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                // Report the trend items currently visible on screen
                for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
                    val view = lm.findViewByPosition(i) ?: continue
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                    // Only fully visible rows that are NewsTitleViewHolder and have a currentNews
                    // produce a show event; partly visible or other rows are skipped.
                    if (!isViewFullyVisible(view) || viewHolder !is NewsTitleViewHolder) {
                        continue
                    }
                    viewHolder.currentNews?.let { news ->
                        RecommendModuleActionEvent.onEvent(
                            "Google",
                            "google_trend",
                            "show",
                            news
                        )
                    }
                }
            }
        }
    }
}
