/*
 * Shows election schedule entries with news through the NewsListFragment hooks and loads them via
 * ElectionViewModel. initView sets detail mode from an intent extra and takes the source code from
 * the host activity's companion. onPrepare resets the view model's paging fields and starts a
 * load; loadMore continues from the stored state without a reset. observeData sends feed results
 * to loadDataCompleted and applies subscription events to the rows already shown.
 */
package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.ElectionSubscriptionEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.NewsListFragment
import eventbus.EventBusProvider
import eventbus.EventBusCore as EventBusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ElectionScheduleFragment : NewsListFragment() {
    val viewModel: ElectionViewModel by viewModels()
    private var isDetailMode = false
    private var sourceType = 0

    override fun initView() {
        // This is false when the extra is missing or the fragment has no activity.
        isDetailMode = activity?.intent?.getBooleanExtra("intent_schedule_detail", false) ?: false
        if (isDetailMode) {
            from = "election_schedule_detail"
        }

        activity?.let {
            // Any other host gives 0, the same as the "Top_Right_Corner" code in the detail
            // activity.
            sourceType = if (it is ElectionActivity) {
                ElectionActivity.fromSource
            } else if (it is ElectionScheduleDetailActivity) {
                ElectionScheduleDetailActivity.sourceCode
            } else {
                0
            }
        }
        super.initView()
    }

    override fun onPrepare() {
        // The running load is cancelled first, so the hasMore and token reset below applies to a
        // fresh load.
        viewModel.scheduleJob?.cancel(null)
        viewModel.scheduleHasMore = true
        viewModel.scheduleNextToken = ""
        if (isDetailMode) {
            // In detail mode with no selected schedule, nothing is loaded.
            ElectionScheduleDetailActivity.selectedSchedule?.let {
                viewModel.loadScheduleAndNews(sourceType, it.specialId)
            }
        } else {
            viewModel.loadScheduleAndNews(sourceType, null)
        }
    }

    override fun refreshData() {
        onPrepare()
    }

    override fun loadMore() {
        // Unlike onPrepare, this neither cancels nor resets, so it goes on from the view model's
        // stored token.
        if (isDetailMode) {
            ElectionScheduleDetailActivity.selectedSchedule?.let {
                viewModel.loadScheduleAndNews(sourceType, it.specialId)
            }
        } else {
            viewModel.loadScheduleAndNews(sourceType, null)
        }
    }

    override fun onResumed() {
        AnalyticsReporter.reportEvent("Election_Calendar_Show")
    }

    override fun observeData() {
        // With no bus, subscription changes are never reflected in the list.
        val eventBus = EventBusProvider.getEventBus() as EventBusViewModel?
        eventBus?.observeEvent(
            this, ElectionSubscriptionEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, this::updateSubscription
        )
        viewModel.scheduleFeed.observe(this, this::loadDataCompleted)
    }

    /**
     * Every row whose schedule id, widened to Long, equals event.id has its subscription flag
     * changed in place and only that position redrawn.
     */
    private fun updateSubscription(event: ElectionSubscriptionEvent) {
        lifecycleScope.launch {
            newsAdapter?.currentList?.let { data ->
                data.forEachIndexed { index, any ->
                    if (any is NewsModel.ElectionScheduleItem) {
                        if (event.id == any.scheduleInfo.id.toLong()) {
                            any.scheduleInfo.isSubscription = event.isSubscription
                            newsAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
