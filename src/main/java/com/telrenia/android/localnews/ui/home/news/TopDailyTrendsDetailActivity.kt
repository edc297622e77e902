/*
 * Shows the day's trending news as a list under a header with today's date. inflateBinding checks
 * the layout's required child views by hand and builds the binding. initData subscribes to
 * BlockMediaEvent, then collects the repository's daily trending flow. Each emitted list goes
 * through showTrends, which dismisses the loading dialog, caches the list and sets a new adapter.
 * A block event replays the cached list through the same path, so the list is rebuilt without a
 * new request.
 */
package com.telrenia.android.localnews.ui.home.news

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import ol.BaseActivity as BaseBindingActivity

import eventbus.EventBusProvider as EventBusHolder
import eventbus.EventBusCore as EventSubscription

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.R

import app.ui.binding.ActivityTopDailyTrendsDetailBinding

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment as LoadingDialog

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import news.repository.DbNewsRepository as NewsDetailRepository

import app.util2.Analytics
import trends.DailyTrendsAdapter

import util.DateFormatUtils

class TopDailyTrendsDetailActivity : BaseBindingActivity<ActivityTopDailyTrendsDetailBinding>() {
    /**
     * Built when the activity is constructed, from the database singleton opened with the
     * application context.
     */
    private val repository: NewsDetailRepository = NewsDetailRepository(NewsDb.getInstance(NewsApplication.getContext()))

    /**
     * Null until the first emission; after that, block events redraw from this copy.
     */
    private var trendingNews: List<DailyTrendingNewsInfo>? = null

    val viewModel: LoadingDialog by lazy { LoadingDialog() }

    override fun init() {
        viewModel.setMessage(getString(R.string.App_Loading_Splash))
        setToolbarTitle(getString(R.string.App_News_Trend))

        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    /**
     * The views are checked in order: list_daily_trends, ll_more, tv_time. If only tv_time is
     * absent, the exception names tv_time. ll_more must exist but is not kept in the binding.
     */
    override fun inflateBinding(parent: ViewGroup): ActivityTopDailyTrendsDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_top_daily_trends_detail, parent, false)
        // Id of the first required child view that is missing
        var missingId = R.id.list_daily_trends
        val listDailyTrends = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_daily_trends)
        if (listDailyTrends != null) {
            missingId = R.id.ll_more
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_more) != null) {
                missingId = R.id.tv_time
                val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_time)
                if (tvTime != null) {
                    // The cast requires the layout root to be a LinearLayoutCompat.
                    return ActivityTopDailyTrendsDetailBinding(view as LinearLayoutCompat, listDailyTrends, tvTime)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The observer is bound to this activity's lifecycle from CREATED and runs on the main thread.
     * An event before the first load does nothing, because trendingNews is still null.
     */
    override fun initData() {
        // Rebuild the list when a media source gets blocked
        (EventBusHolder.instance.getBus() as EventSubscription?)?.observe(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { _: BlockMediaEvent ->
            trendingNews?.let { showTrends(it) }
        }

        val now = System.currentTimeMillis()
        // Formatted once, when data setup runs.
        val date = DateFormatUtils.getFormat("EEE, MMMM dd, yyyy").format(Date(now))
        mBinding.tvTime.text = date

        // The flow is collected in lifecycleScope, so it stops with the activity. On an error the
        // trace is printed and collection ends.
        lifecycleScope.launch {
            repository.requestDailyTrendingNews()
                .catch { e -> e.printStackTrace() }
                .collect { list -> showTrends(list) }
        }
    }

    /**
     * Each call replaces the adapter over the whole list. The dialog is dismissed only if it is
     * showing.
     */
    private fun showTrends(list: List<DailyTrendingNewsInfo>) {
        if (viewModel.isShowing()) viewModel.dismiss()
        trendingNews = list
        mBinding.listDailyTrends.adapter = DailyTrendsAdapter(list, Analytics(this))
    }

    companion object
}
