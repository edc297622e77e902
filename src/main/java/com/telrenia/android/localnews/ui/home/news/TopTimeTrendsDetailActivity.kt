/*
 * Shows trending keyword groups and their news for one selected category, keeping each category's
 * result in memory. loadData reuses a non-empty cached list, or shows a loading dialog and fetches
 * 20 trends on the IO dispatcher. Non-blocked items are stored through the repository and read
 * back, then passed to showTrends, which dismisses the dialog, records the list and installs a new
 * adapter. Two event observers re-render the current list or switch category. The type row opens a
 * dialog for choosing the category.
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

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.SelectTimeTrendsEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.telrenia.android.localnews.R

import databinding.TopTimeTrendsDetailBinding

import app.util2.Analytics
import app.util2.BlockUserHelper as NewsBlocker
import app.util2.setDebouncedClickListener as onClick

import navigation.AppSwitches

import news.repository.DbNewsRepository as NewsDetailRepository

import eventbus.EventBusCore as EventBus
import eventbus.EventBusProvider as EventBusHolder

import ol.BaseActivity
import base.ClickType

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment as LoadingDialog
import dialog.TrendTypeDialog

import app.api.ApiClient as IoDispatchers

import app.network.RequestHelper as NetworkRequest

import adapter.TimeTrendsAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopTimeTrendsDetailActivity : BaseActivity<TopTimeTrendsDetailBinding>() {

    /**
     * Results per category. An empty list is treated as missing, so loadData fetches that category
     * again.
     */
    private val newsByType = hashMapOf<RealtimeNewsType, List<TimeTrendingNewsInfo>>()
    /**
     * Current category. It keys the cache in loadData and showTrends and is the value passed to
     * the type dialog; in this file only SelectTimeTrendsEvent changes it.
     */
    var newsType = RealtimeNewsType.ALL
    private val newsRepo = NewsDetailRepository(NewsDb.getInstance(NewsApplication.getContext()))
    /**
     * Created once and reused across loads; the isShowing checks keep it from being shown twice or
     * dismissed when hidden.
     */
    private val loading by lazy {
        LoadingDialog()
    }

    private fun loadData() {
        newsByType[newsType]?.also { trends ->
            if (trends.isNotEmpty()) {
                showTrends(trends)
                return
            }
        }
        if (!loading.isShowing) {
            loading.show(supportFragmentManager)
        }

        // Captured so a late response fills the cache of the category it was asked for. If ALL is
        // requested and the user switches before it returns, ALL is cached but the screen is not
        // replaced.
        val requestType = newsType
        lifecycleScope.launch {
            val trends = withContext(Dispatchers.IO) {
                val list = mutableListOf<TimeTrendingNewsInfo>()
                // On an error or a null body the list stays empty; it is still cached, and the
                // next loadData retries because empty lists are not reused.
                val ret = NetworkRequest.request(IoDispatchers) { api ->
                    val map = hashMapOf<String, Any?>()
                    map["cat"] = requestType.type
                    map["take"] = 20
                    api.getTimeTrendingNews(map)
                }
                val resp = ret.data
                val error = ret.error
                // Items get an empty request id when the response has none.
                val requestId = resp?.requestId ?: ""
                if (error == null && resp != null) {
                    resp.data?.keywordsList?.forEach { trends ->
                        val list2 = mutableListOf<News>()
                        trends.list?.forEach {
                            // Blocked items are skipped before storing, so they never reach the
                            // database or the list.
                            if (NewsBlocker.isBlocked(it)) {
                                return@forEach
                            }
                            it.requestId = requestId
                            it.newsType = "${it.mediaId}"
                            it.type = "time_trends"
                            // Stored first and then read back by newsId, so the list holds the
                            // persisted row; if the lookup returns null the item is dropped.
                            newsRepo.insertOrUpdateNews(it)

                            newsRepo.getNewsByNewsId(it.newsId)?.also { news ->
                                news.requestId = requestId
                                list2.add(news)
                            }
                        }
                        // A keyword group is added even when every item was filtered out, leaving
                        // it with an empty news list.
                        list.add(TimeTrendingNewsInfo(trends.keywordList, list2))
                    }
                }
                list
            }
            newsByType[requestType] = trends
            if (requestType == newsType) {
                showTrends(trends)
            }
        }
    }

    /**
     * Also caches under the current newsType; when called from loadData's coroutine this equals
     * requestType, so the key is the same.
     */
    private fun showTrends(trends: List<TimeTrendingNewsInfo>) {
        if (loading.isShowing) {
            loading.dismissDialog()
        }
        newsByType[newsType] = trends
        binding.listTimeTrends.adapter = TimeTrendsAdapter(trends) { view, any, type ->
            when (type) {
                // A news item opens its detail page, a list of related keywords opens the search
                ClickType.TREND_RELATED -> {
                    if (any is News) {
                        val params = LoadParamBean("", 0, 0L)
                        AppSwitches.openNewsDetail(this, "RealtimeTrend", any, params)
                    } else if (any is List<*>) {
                        // Only lists made entirely of strings are joined, e.g. ["a","b","c"]
                        // becomes "a·b·c". An empty list also passes this check and searches with
                        // an empty string.
                        if (any.all { it is String }) {
                            val buf = StringBuffer()
                            any.forEachIndexed { index, obj ->
                                if (index == 0) {
                                    buf.append(obj)
                                } else {
                                    buf.append("·")
                                    buf.append(obj)
                                }
                            }
                            Analytics.logEvent("GoogleTrend_SearchRelated_Click")
                            SearchActivity.start(this, 7, buf.toString())
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun init() {
        // Sets up the dialog text, the category label and the toolbar; it makes no request.
        loading.setMessage(getString(R.string.App_Loading_Splash))
        binding.tvCurType.setText(newsType.resId)
        setToolbarTitle(getString(R.string.App_Trend_Latest))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    /**
     * Registers both observers before the first load, so a selection or block event after creation
     * is handled.
     */
    override fun initEvents() {
        (EventBusHolder.get() as EventBus?)?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BlockMediaEvent ->
            newsByType[newsType]?.also {
                // Redraws from the cached list without a request; if the current category has no
                // entry, nothing happens.
                showTrends(it)
            }
        }
        (EventBusHolder.get() as EventBus?)?.observeEvent(
            this,
            SelectTimeTrendsEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: SelectTimeTrendsEvent ->
            newsType = event.realtimeNewsType
            binding.tvCurType.setText(event.realtimeNewsType.resId)
            // The label is updated first; loadData then shows the cached list or fetches the new
            // category.
            loadData()
        }

        // First load, using the default category ALL unless an event has already changed it.
        loadData()

        binding.llType.onClick {
            Analytics.logEvent("RealtimeTrend_AllType_Click")
            // The dialog opens only if a fragment manager can be resolved from the row's context.
            LikeShareView.getFragmentManager(binding.llType.context)?.also {
                TrendTypeDialog.show(it, newsType)
            }
        }
    }

    /**
     * Looks up each required child in order, and id always holds the last one tried, so the
     * exception names the first missing view. ll_more and tv_time must exist but are not kept in
     * the binding.
     */
    override fun inflateBinding(parent: ViewGroup): TopTimeTrendsDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_top_time_trends_detail, parent, false)
        var id = R.id.list_time_trends
        val listTimeTrends = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (listTimeTrends != null) {
            id = R.id.ll_more
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = R.id.ll_type
                val llType = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (llType != null) {
                    id = R.id.tv_cur_type
                    val tvCurType = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvCurType != null) {
                        id = R.id.tv_time
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                            return TopTimeTrendsDetailBinding(view as LinearLayoutCompat, listTimeTrends, llType, tvCurType)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object

}
